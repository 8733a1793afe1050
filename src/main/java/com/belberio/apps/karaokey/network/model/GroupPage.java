/*
 * Pairs a list of Group2 objects with a cursor string; the getter returns the stored list itself,
 * so a caller's edits show up here.
 */
package com.belberio.apps.karaokey.network.model;

import java.util.List;

public class GroupPage {

    @com.google.gson.annotations.SerializedName("groups")
    private List<Group2> groups;

    @com.google.gson.annotations.SerializedName("cursor")
    private String cursor;

    public List<Group2> getGroups() {
        return groups;
    }

    public String getCursor() {
        return cursor;
    }
}
