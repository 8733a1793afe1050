/*
 * Pairs a list of Comment2 objects with a cursor string, both filled by Gson and handed out by the
 * getters without copying.
 */
package com.belberio.apps.karaokey.network.model;

import java.util.List;

public class CommentPage {

    @com.google.gson.annotations.SerializedName("cursor")
    private String cursor;

    @com.google.gson.annotations.SerializedName("comments")
    private List<Comment2> comments;

    public List<Comment2> getComments() {
        return comments;
    }

    public String getCursor() {
        return cursor;
    }
}
