/*
 * Links a Proposal2 to the User under the "inviter" key, with the creation time as raw text; Gson
 * leaves any absent field null.
 */
package com.belberio.apps.karaokey.network.model;

public class Invitation {

    @com.google.gson.annotations.SerializedName("proposal")
    private Proposal2 proposal;

    @com.google.gson.annotations.SerializedName("inviter")
    private User inviter;

    @com.google.gson.annotations.SerializedName("created_at")
    private String createdAt;

    public Proposal2 getProposal() {
        return proposal;
    }

    public User getInviter() {
        return inviter;
    }

    public String getCreatedAt() {
        return createdAt;
    }
}
