/*
 * Holds one group as Gson reads it: ids, a status string, three counters, creation and update
 * times kept as raw text, a guest User and two link strings. It refers to its proposal only
 * through the proposal_id string, while Proposal2 can embed a whole Group2 under its "group" key.
 */
package com.belberio.apps.karaokey.network.model;

public class Group2 {

    @com.google.gson.annotations.SerializedName("id")
    private String id;

    @com.google.gson.annotations.SerializedName("proposal_id")
    private String proposalId;

    @com.google.gson.annotations.SerializedName("status")
    private String status;

    /**
     * The counters are plain ints, so a missing key reads as 0 and can't be told apart from a real
     * zero; a fractional or out-of-range number makes Gson fail the whole parse.
     */
    @com.google.gson.annotations.SerializedName("nb_entries")
    private int nbEntries;

    @com.google.gson.annotations.SerializedName("nb_views")
    private int nbViews;

    @com.google.gson.annotations.SerializedName("nb_comments")
    private int nbComments;

    @com.google.gson.annotations.SerializedName("created_at")
    private String createdAt;

    @com.google.gson.annotations.SerializedName("updated_at")
    private String updatedAt;

    @com.google.gson.annotations.SerializedName("guest")
    private User guest;

    @com.google.gson.annotations.SerializedName("compiled_link")
    private String compiledLink;

    @com.google.gson.annotations.SerializedName("share_url")
    private String shareUrl;

    public String getId() {
        return id;
    }

    public String getProposalId() {
        return proposalId;
    }

    public String getStatus() {
        return status;
    }

    public int getNbEntries() {
        return nbEntries;
    }

    public int getNbComments() {
        return nbComments;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public String getCompiledLink() {
        return compiledLink;
    }

    public User getGuest() {
        return guest;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public int getNbViews() {
        return nbViews;
    }
}
