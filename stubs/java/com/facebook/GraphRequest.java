// Stand-in for the Facebook SDK's GraphRequest. The friends of an account are the other accounts
// that have logged in with Facebook on this device: {"id": email, "name": display name} each, the id
// being the email the backend stand-in knows the account by.
package com.facebook;

import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.Charset;
import java.util.TreeSet;

public class GraphRequest {

    public interface GraphJSONArrayCallback {
        void onCompleted(JSONArray objects, GraphResponse response);
    }

    private final AccessToken accessToken;
    private final GraphJSONArrayCallback callback;

    private GraphRequest(AccessToken accessToken, GraphJSONArrayCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMyFriendsRequest(AccessToken accessToken, GraphJSONArrayCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    /** Answers on the main looper, as the SDK does. */
    public void executeAsync() {
        new Thread(() -> {
            final JSONArray friends = new JSONArray();
            for (String token : new TreeSet<>(AccessToken.knownAccountTokens())) {
                String[] account = decode(token);
                if (account != null && (accessToken == null || !account[0].equals(accessToken.getUserId()))) {
                    try {
                        friends.put(new JSONObject().put("id", account[0]).put("name", account[1]));
                    } catch (JSONException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
            final GraphResponse response = new GraphResponse(friends.toString());
            new Handler(Looper.getMainLooper()).post(() -> callback.onCompleted(friends, response));
        }, "GraphRequest").start();
    }

    /** {email, display name} from a token "standin:facebook:" + Base64 of "email\nname". */
    private static String[] decode(String token) {
        int start = token.lastIndexOf(':') + 1;
        String account = new String(Base64.decode(token.substring(start), Base64.URL_SAFE | Base64.NO_PADDING),
                Charset.forName("UTF-8"));
        String[] parts = account.split("\n", 2);
        return parts.length == 2 ? parts : null;
    }
}
