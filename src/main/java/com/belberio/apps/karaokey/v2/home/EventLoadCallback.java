/*
 * Receives the events loaded for the notification panel. It clears both loading indicators on the
 * list and hands the result to the adapter through setEvents; the isLastPage flag is not read.
 */
package com.belberio.apps.karaokey.v2.home;

import java.util.List;

import com.belberio.apps.karaokey.managers.TaskCallback;
import com.belberio.apps.karaokey.v2.event.Event;

class EventLoadCallback extends TaskCallback<List<Event>> {
    final HomeActivity homeActivity;

    EventLoadCallback(HomeActivity activity) {
        this.homeActivity = activity;
    }

    @Override
    public void onResult(List<Event> result, boolean isLastPage) {
        homeActivity.notificationList.setIsLoading(false);

        homeActivity.notificationAdapter.setEvents(result);
        homeActivity.notificationList.setIsLoadingBottomList(false);
    }
}
