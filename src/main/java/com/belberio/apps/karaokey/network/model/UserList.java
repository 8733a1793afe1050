/*
 * Reads a list of User objects from the "users" key, with no cursor.
 */
package com.belberio.apps.karaokey.network.model;

import java.util.List;

public class UserList {

    @com.google.gson.annotations.SerializedName("users")
    private List<User> users;

    public List<User> getUsers() {
        return users;
    }
}
