package com.belberio.apps.karaokey.network.request;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Request object holding a list of users.
 */
public class UserListRequest {

    @SerializedName("users")
    List<String> users;

    /**
     * Create a users list request.
     *
     * @param users the users to send.
     */
    public UserListRequest(List<String> users) {
        this.users = users;
    }
}
