/*
 * Reads a list of Invitation objects from the "proposals" key, not "invitations", together with a
 * cursor string.
 */
package com.belberio.apps.karaokey.network.model;

import java.util.List;

public class InvitationPage {

    @com.google.gson.annotations.SerializedName("proposals")
    private List<Invitation> proposals;

    @com.google.gson.annotations.SerializedName("cursor")
    private String cursor;

    public List<Invitation> getProposals() {
        return proposals;
    }

    public String getCursor() {
        return cursor;
    }
}
