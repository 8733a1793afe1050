/*
 * Holds one proposal as Gson reads it: an id, a track id, the owning User, several counters, group
 * settings, type and status strings, times kept as raw text, a list of invitation strings, a
 * description and two link strings. It can embed a Group2, which points back only through
 * proposal_id, and it is itself nested inside Activity2, Invitation and ProposalPage. Nothing here
 * parses the dates or checks any value.
 */
package com.belberio.apps.karaokey.network.model;

import java.util.List;

public class Proposal2 {

    @com.google.gson.annotations.SerializedName("id")
    private String id;

    @com.google.gson.annotations.SerializedName("track_id")
    private String trackId;

    @com.google.gson.annotations.SerializedName("owner")
    private User owner;

    /**
     * Counters are ints, so a missing key reads as 0, which can't be told apart from a real zero.
     */
    @com.google.gson.annotations.SerializedName("nb_groups")
    private int nbGroups;

    @com.google.gson.annotations.SerializedName("nb_comments")
    private int nbComments;

    @com.google.gson.annotations.SerializedName("nb_views")
    private int nbViews;

    @com.google.gson.annotations.SerializedName("nb_likes")
    private int nbLikes;

    @com.google.gson.annotations.SerializedName("group_size")
    private int groupSize;

    /**
     * Null unless the JSON includes a "group" object.
     */
    @com.google.gson.annotations.SerializedName("group")
    private Group2 group;

    /**
     * Kept as the raw int from the JSON; no bits are read or set in this class.
     */
    @com.google.gson.annotations.SerializedName("slot_mask")
    private int slotMask;

    @com.google.gson.annotations.SerializedName("type")
    private String type;

    @com.google.gson.annotations.SerializedName("status")
    private String status;

    @com.google.gson.annotations.SerializedName("compiled_link")
    private String compiledLink;

    @com.google.gson.annotations.SerializedName("created_at")
    private String createdAt;

    @com.google.gson.annotations.SerializedName("expiration_date")
    private String expirationDate;

    /**
     * Null when the key is absent rather than an empty list; getInvitationList hands back this
     * same list.
     */
    @com.google.gson.annotations.SerializedName("invitation_list")
    private List<String> invitationList;

    @com.google.gson.annotations.SerializedName("description")
    private String description;

    @com.google.gson.annotations.SerializedName("share_url")
    private String shareUrl;

    public String getId() {
        return id;
    }

    public String getTrackId() {
        return trackId;
    }

    public User getOwner() {
        return owner;
    }

    public int getNbGroups() {
        return nbGroups;
    }

    public int getNbComments() {
        return nbComments;
    }

    public int getGroupSize() {
        return groupSize;
    }

    public Group2 getGroup() {
        return group;
    }

    public int getSlotMask() {
        return slotMask;
    }

    public String getType() {
        return type;
    }

    public String getStatus() {
        return status;
    }

    public List<String> getInvitationList() {
        return invitationList;
    }

    public String getDescription() {
        return description;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getExpirationDate() {
        return expirationDate;
    }

    public String getCompiledLink() {
        return compiledLink;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public int getNbViews() {
        return nbViews;
    }

    public int getNbLikes() {
        return nbLikes;
    }
}
