/*
 * Pairs a list of User objects from the "followers" key with a cursor string; each stays null when
 * its key is absent.
 */
package com.belberio.apps.karaokey.network.model;

import java.util.List;

public class FollowersPage {

    @com.google.gson.annotations.SerializedName("cursor")
    private String cursor;

    @com.google.gson.annotations.SerializedName("followers")
    private List<User> followers;

    public String getCursor() {
        return cursor;
    }

    public List<User> getFollowers() {
        return followers;
    }
}
