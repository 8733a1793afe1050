/*
 * Wraps one batch of Activity2 entries together with a cursor string from the server; the cursor
 * is carried as is and not interpreted in this class.
 */
package com.belberio.apps.karaokey.network.model;

import java.util.List;

public class ActivityPage {

    @com.google.gson.annotations.SerializedName("activities")
    private List<Activity2> activities;

    @com.google.gson.annotations.SerializedName("cursor")
    private String cursor;

    public List<Activity2> getActivities() {
        return activities;
    }

    public String getCursor() {
        return cursor;
    }
}
