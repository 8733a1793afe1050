// Stand-in for the Facebook SDK's AccessToken: the token of the local account that logged in (see
// standin.LocalAccount), kept in preferences once FacebookSdk is initialized. Every account that
// logs in on this device is remembered too: GraphRequest builds the friends list from them.
package com.facebook;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class AccessToken {

    private static AccessToken current;
    private static boolean loaded;

    private final String token;
    private final String userId;
    private final long expires;

    public AccessToken(String token, String userId, long expires) {
        this.token = token;
        this.userId = userId;
        this.expires = expires;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isExpired() {
        return System.currentTimeMillis() >= expires;
    }

    public static synchronized AccessToken getCurrentAccessToken() {
        SharedPreferences prefs = prefs();
        if (!loaded && prefs != null) {
            loaded = true;
            String token = prefs.getString("token", null);
            current = token == null ? null
                    : new AccessToken(token, prefs.getString("userId", null), prefs.getLong("expires", 0));
        }
        return current;
    }

    public static synchronized void setCurrentAccessToken(AccessToken token) {
        current = token;
        SharedPreferences prefs = prefs();
        if (prefs == null) {
            return;
        }
        loaded = true;
        if (token == null) {
            prefs.edit().remove("token").remove("userId").remove("expires").apply();
        } else {
            Set<String> accounts = new HashSet<>(prefs.getStringSet("accounts", Collections.<String>emptySet()));
            accounts.add(token.token);
            prefs.edit().putString("token", token.token).putString("userId", token.userId)
                    .putLong("expires", token.expires).putStringSet("accounts", accounts).apply();
        }
    }

    /** The tokens of every account that has logged in on this device. */
    static synchronized Set<String> knownAccountTokens() {
        SharedPreferences prefs = prefs();
        return prefs == null ? Collections.<String>emptySet()
                : new HashSet<>(prefs.getStringSet("accounts", Collections.<String>emptySet()));
    }

    private static SharedPreferences prefs() {
        Context context = FacebookSdk.getApplicationContext();
        return context == null ? null : context.getSharedPreferences("standin.facebook", Context.MODE_PRIVATE);
    }
}
