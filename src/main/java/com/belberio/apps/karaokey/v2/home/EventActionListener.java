/*
 * Handles a tap on a notification row by passing the tapped event and the activity to the
 * activity's event manager through saveEvent.
 */
package com.belberio.apps.karaokey.v2.home;

import com.belberio.apps.karaokey.v2.event.Event;

class EventActionListener implements com.belberio.apps.karaokey.adapters.NotificationClickListener {
    final HomeActivity homeActivity;

    EventActionListener(HomeActivity activity) {
        this.homeActivity = activity;
    }

    @Override
    public void onEventClicked(Event event) {
        homeActivity.eventManager.saveEvent(event, homeActivity);
    }
}
