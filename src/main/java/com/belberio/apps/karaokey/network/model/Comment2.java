/*
 * Holds one comment as Gson parses it: an id, a parent_id string, the author as a User, the
 * comment text and the creation time as raw text.
 */
package com.belberio.apps.karaokey.network.model;

public class Comment2 {

    @com.google.gson.annotations.SerializedName("id")
    private String id;

    /**
     * Gson leaves this null when the key is missing, so callers must cope with a comment that has
     * no parent id.
     */
    @com.google.gson.annotations.SerializedName("parent_id")
    private String parentId;

    @com.google.gson.annotations.SerializedName("owner")
    private User owner;

    @com.google.gson.annotations.SerializedName("comment")
    private String comment;

    @com.google.gson.annotations.SerializedName("created_at")
    private String createdAt;

    public String getId() {
        return id;
    }

    public String getParentId() {
        return parentId;
    }

    public User getOwner() {
        return owner;
    }

    public String getComment() {
        return comment;
    }

    public String getCreatedAt() {
        return createdAt;
    }
}
