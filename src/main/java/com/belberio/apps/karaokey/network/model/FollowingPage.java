/*
 * Pairs a list of User objects from the "following" key with a cursor string; each stays null when
 * its key is absent.
 */
package com.belberio.apps.karaokey.network.model;

import java.util.List;

public class FollowingPage {

    @com.google.gson.annotations.SerializedName("cursor")
    private String cursor;

    @com.google.gson.annotations.SerializedName("following")
    private List<User> following;

    public String getCursor() {
        return cursor;
    }

    public List<User> getFollowing() {
        return following;
    }
}
