/*
 * Describes one activity entry parsed by Gson: the owning User, a type string, the creation time
 * kept as raw text, and an optional linked proposal and user.
 */
package com.belberio.apps.karaokey.network.model;

public class Activity2 {

    @com.google.gson.annotations.SerializedName("owner")
    private User owner;

    @com.google.gson.annotations.SerializedName("type")
    private String type;

    @com.google.gson.annotations.SerializedName("created_at")
    private String createdAt;

    /**
     * The keys "Proposal" and "User" start with capitals, and Gson matches names exactly, so
     * lowercase keys would leave these fields null.
     */
    @com.google.gson.annotations.SerializedName("Proposal")
    private Proposal2 proposal;

    @com.google.gson.annotations.SerializedName("User")
    private User user;

    public String getCreatedAt() {
        return createdAt;
    }

    public User getOwner() {
        return owner;
    }

    public String getType() {
        return type;
    }

    public Proposal2 getProposal() {
        return proposal;
    }

    public User getUser() {
        return user;
    }
}
