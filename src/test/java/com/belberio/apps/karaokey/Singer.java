package com.belberio.apps.karaokey;

import android.content.Context;

import com.belberio.apps.karaokey.v2.login.LoginUtils;
import com.belberio.apps.karaokey.v2.prefs.UserPrefs;
import com.facebook.AccessToken;
import com.facebook.login.LoginManager;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Another singer on the backend stand-in, acting over plain HTTP with their own session, so the
 * app's feeds, lists and drawers have someone else's accounts, proposals, follows and comments.
 */
public final class Singer {

    public static final String SONG = "005a1100-0000-0040-0080-00000000000";

    public final String id;
    public final String login;
    private final String token;

    public Singer(String name) throws Exception {
        login = name + System.nanoTime() % 1000000;
        JsonObject o = JsonParser.parseString(call("POST", "/v1/users", null, "{\"email\":\"" + login
                + "@example.com\",\"password\":\"secret1\",\"login\":\"" + login + "\"}")).getAsJsonObject();
        id = o.getAsJsonObject("user").get("id").getAsString();
        token = o.getAsJsonObject("access_token").get("token").getAsString();
    }

    private Singer(String id, String login, String token) {
        this.id = id;
        this.login = login;
        this.token = token;
    }

    /** The user the app keeps the session of, acting with the app's token. */
    public static Singer me(Context context, String login) {
        return new Singer(UserPrefs.getUserUuid(context), login, LoginUtils.getToken(context));
    }

    /**
     * A singer who signed in with Facebook on this device: the Facebook stand-in logs in its local
     * account (here the singer's e-mail) and remembers it; the backend makes the account from it.
     */
    public static Singer facebook(String name) throws Exception {
        String login = name + System.nanoTime() % 1000000;
        useFacebookAccount(login);
        LoginManager.getInstance().logInWithReadPermissions(null, Arrays.asList("public_profile"));
        JsonObject o = JsonParser.parseString(call("POST", "/v1/users/login/facebook", null, "{\"token\":\""
                + AccessToken.getCurrentAccessToken().getToken() + "\"}")).getAsJsonObject();
        return new Singer(o.getAsJsonObject("user").get("id").getAsString(), login,
                o.getAsJsonObject("access_token").get("token").getAsString());
    }

    /** The local account the Facebook stand-in logs in next (null: the machine's own). */
    public static void useFacebookAccount(String login) {
        if (login == null) {
            System.clearProperty("standin.account.email");
            System.clearProperty("standin.account.name");
        } else {
            System.setProperty("standin.account.email", login + "@example.com");
            System.setProperty("standin.account.name", login);
        }
    }

    public String call(String method, String path, String json) throws Exception {
        return call(method, path, token, json);
    }

    public void follow(String userId) throws Exception {
        call("POST", "/v1/users/" + userId + "/follow", "{}");
    }

    /** A proposal of song n (1..8) with its owner's upload done; size 1 solo, 2 duet, 0 group. */
    public String propose(int song, int size, String type, String invited) throws Exception {
        String id = JsonParser.parseString(call("POST", "/v1/proposals", "{\"track_id\":\"" + SONG + song
                + "\",\"type\":\"" + type + "\",\"group_size\":" + size + ",\"description\":\"by " + login
                + "\",\"invitation_list\":[" + (invited == null ? "" : "\"" + invited + "\"") + "]}"))
                .getAsJsonObject().get("record_id").getAsString();
        upload(id);
        return id;
    }

    /** Joins a duet or group and uploads; returns the group's id. */
    public String join(String proposalId) throws Exception {
        String id = JsonParser.parseString(call("POST", "/v1/proposals/" + proposalId + "/groups", "{}"))
                .getAsJsonObject().get("record_id").getAsString();
        upload(id);
        return id;
    }

    /** Uploads an MP3 as the voice: a stem the server serves. */
    private void upload(String recordId) throws Exception {
        String mp3 = read(open("GET", "/songs/" + SONG + "1/karaoke.mp3?q=ld", null));
        HttpURLConnection c = open("POST", "/uploads/records/" + recordId, token);
        c.setRequestProperty("Content-Type", "multipart/form-data; boundary=b");
        write(c, "--b\r\nContent-Disposition: form-data; name=\"voice\"\r\n\r\n" + mp3 + "\r\n--b--\r\n");
        read(c);
    }

    private static String call(String method, String path, String token, String json) throws Exception {
        HttpURLConnection c = open(method, path, token);
        if (json != null) {
            c.setRequestProperty("Content-Type", "application/json");
            write(c, json);
        }
        return read(c);
    }

    private static HttpURLConnection open(String method, String path, String token) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:"
                + System.getProperty("standin.port", "18080") + path).openConnection();
        c.setRequestMethod(method);
        if (token != null) {
            c.setRequestProperty("Authorization", "Bearer " + token);
        }
        return c;
    }

    private static void write(HttpURLConnection c, String body) throws Exception {
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.ISO_8859_1));
        }
    }

    private static String read(HttpURLConnection c) throws Exception {
        int status = c.getResponseCode();
        InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int n; in != null && (n = in.read()) >= 0; ) {
            out.write(n);
        }
        if (status >= 400) {
            throw new IllegalStateException(status + " " + out);
        }
        // bytes as they are: the JSON here is ASCII, the MP3s binary
        return out.toString("ISO-8859-1");
    }
}
