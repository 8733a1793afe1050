/*
 * Posted when an existing event changes; running it passes that event to the notification
 * adapter's updateEvent, on the UI thread of the panel it was posted to.
 */
package com.belberio.apps.karaokey.v2.home;

import com.belberio.apps.karaokey.v2.event.Event;

class EventAddRunnable implements Runnable {
    final HomeActivity homeActivity;
    final Event event;

    EventAddRunnable(HomeActivity activity, Event eventToUpdate) {
        this.homeActivity = activity;
        this.event = eventToUpdate;
    }

    @Override
    public void run() {
        homeActivity.notificationAdapter.updateEvent(event);
    }
}
