/*
 * Pairs a list of Proposal2 objects with a cursor string as Gson filled them; either is null if
 * its key is missing.
 */
package com.belberio.apps.karaokey.network.model;

import java.util.List;

public class ProposalPage {

    @com.google.gson.annotations.SerializedName("proposals")
    private List<Proposal2> proposals;

    @com.google.gson.annotations.SerializedName("cursor")
    private String cursor;

    public List<Proposal2> getProposals() {
        return proposals;
    }

    public String getCursor() {
        return cursor;
    }
}
