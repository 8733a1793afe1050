/*
 * Loads pages of activities for the two feeds and reports them to registered listeners; each load
 * takes a page size and whether to continue after the items already loaded.
 */
package com.belberio.apps.karaokey.v2.home.activity;

public interface ActivitiesLoader {

    //region ############################### INTERFACE #################################

    void loadMyActivities(Integer limit, boolean addOffset);

    void loadFollowedActivities(Integer limit, boolean addOffset);

    void refresh();

    void cancel();

    //endregion

    //region ###################################### CALLBACK MANAGEMENT ###################################

    boolean addCallback(ActivitiesCallback callback);

    boolean removeCallback(ActivitiesCallback callback);

    boolean addSongbookCallback(WorldActivityListener callback);

    boolean removeSongbookCallback(WorldActivityListener callback);

    //endregion
}
