/*
 * Pairs a comment with the group_id it belongs to; neither value is checked, so nulls are stored
 * as given.
 */
package com.belberio.apps.karaokey.network.request;

import com.google.gson.annotations.SerializedName;

public class GroupCommentRequest {

    @SerializedName("comment")
    private String comment;

    @SerializedName("group_id")
    private String groupId;

    public GroupCommentRequest(String comment, String groupId) {

        this.comment = comment;
        this.groupId = groupId;
    }
}
