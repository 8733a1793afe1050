/*
 * Posted when an event goes away; running it removes the event's row from the notification adapter
 * and then recounts the unread badge.
 */
package com.belberio.apps.karaokey.v2.home;

import com.belberio.apps.karaokey.v2.event.Event;

class EventUpdateRunnable implements Runnable {
    final HomeActivity homeActivity;
    final Event event;

    EventUpdateRunnable(HomeActivity activity, Event eventToRemove) {
        this.homeActivity = activity;
        this.event = eventToRemove;
    }

    @Override
    public void run() {
        homeActivity.notificationAdapter.removeEvent(event);
        homeActivity.updateNotificationBadge();
    }
}
