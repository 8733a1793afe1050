/*
 * Pairs a comment with the proposal_id it targets, the same shape as GroupCommentRequest with a
 * different id key; neither argument is checked.
 */
package com.belberio.apps.karaokey.network.request;

import com.google.gson.annotations.SerializedName;

public class ProposalCommentRequest {

    @SerializedName("comment")
    private String comment;

    @SerializedName("proposal_id")
    private String proposalId;

    public ProposalCommentRequest(String comment, String proposalId) {

        this.comment = comment;
        this.proposalId = proposalId;
    }
}
