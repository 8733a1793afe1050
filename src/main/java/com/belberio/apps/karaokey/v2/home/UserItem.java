/*
 * Posted when the event manager adds an event: it inserts the event into the notification adapter
 * and recounts the badge.
 */
package com.belberio.apps.karaokey.v2.home;

import android.view.View;

import com.belberio.apps.karaokey.util.PreferencesHelper;
import com.belberio.apps.karaokey.v2.event.EndRecordProcessingEvent;
import com.belberio.apps.karaokey.v2.event.Event;
import com.belberio.apps.karaokey.v2.event.ProposalEvent;

class UserItem implements Runnable {
    final HomeActivity homeActivity;
    final Event event;

    UserItem(HomeActivity activity, Event eventToAdd) {
        this.homeActivity = activity;
        this.event = eventToAdd;
    }

    @Override
    public void run() {
        homeActivity.notificationAdapter.addEvent(event);
        homeActivity.updateNotificationBadge();
        // Proposal and end-of-record-processing events change the profile. They set the
        // profile-update preference and call onShow again on the currently shown page, so that
        // page can react without a page change, even if the user stays on it.
        if (event instanceof ProposalEvent ||
                event instanceof EndRecordProcessingEvent) {
            PreferencesHelper.setProfileUpdate(
                    homeActivity.getApplicationContext(),
                    true);
            View currentView = homeActivity.pagerAdapter.getPage(homeActivity.currentPage);
            if (currentView instanceof HomeLifecycleCallbacks) {
                ((HomeLifecycleCallbacks) currentView).onShow();
            }
        }
    }
}
