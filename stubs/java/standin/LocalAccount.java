// Stand-in for the device account a user signs in with, shared by the sign-in stand-ins (Google
// sign-in, Facebook login): the local account of this machine and the token that the backend
// stand-in accepts for it at POST /v1/users/login/{provider}.
package standin;

import android.util.Base64;

import java.nio.charset.Charset;

public final class LocalAccount {

    private LocalAccount() {
    }

    /** The "standin.account.email" system property, else user.name + "@localhost". */
    public static String email() {
        String email = System.getProperty("standin.account.email");
        return email != null && !email.isEmpty() ? email : System.getProperty("user.name") + "@localhost";
    }

    /** The "standin.account.name" system property, else user.name. */
    public static String displayName() {
        String name = System.getProperty("standin.account.name");
        return name != null && !name.isEmpty() ? name : System.getProperty("user.name");
    }

    /** "standin:" + provider + ":" + URL-safe Base64, unpadded, of "email\ndisplay name". */
    public static String token(String provider) {
        byte[] account = (email() + "\n" + displayName()).getBytes(Charset.forName("UTF-8"));
        return "standin:" + provider + ":"
                + Base64.encodeToString(account, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }
}
