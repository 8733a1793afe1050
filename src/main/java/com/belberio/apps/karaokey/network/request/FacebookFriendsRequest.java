/*
 * Sends a list of friend ids under facebook_friends.
 */
package com.belberio.apps.karaokey.network.request;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class FacebookFriendsRequest {

    @SerializedName("facebook_friends")
    private List<String> facebookFriends;

    public FacebookFriendsRequest(List<String> facebookFriends) {
        // Copied into a new ArrayList so later changes to the caller's list don't alter the body;
        // a null list throws NullPointerException here.
        this.facebookFriends = new ArrayList<>(facebookFriends);
    }
}
