/*
 * Reads the same "users" list as UserList, plus a cursor string from the server.
 */
package com.belberio.apps.karaokey.network.model;

import java.util.List;

public class UserPage {

    @com.google.gson.annotations.SerializedName("users")
    private List<User> users;

    @com.google.gson.annotations.SerializedName("cursor")
    private String cursor;

    public List<User> getUsers() {
        return users;
    }

    public String getCursor() {
        return cursor;
    }
}
