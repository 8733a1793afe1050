/*
 * Reads the single nb_proposals integer; a missing key yields 0.
 */
package com.belberio.apps.karaokey.network.model;

public class ProposalCount {

    @com.google.gson.annotations.SerializedName("nb_proposals")
    private int nbProposals;

    public int getNbProposals() {
        return nbProposals;
    }
}
