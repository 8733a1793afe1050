/*
 * Sends pushes from other singers straight to the listener service, opens home with its
 * notification drawer, and follows taps on drawer items through OpenEventActivity to the screen
 * each event leads to. A second test hands OpenEventActivity an event that was never stored. It
 * checks that the screen finishes during setup, shows the error toast and can still be destroyed.
 */
package com.belberio.apps.karaokey.v2.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import com.belberio.apps.karaokey.Singer;
import com.belberio.apps.karaokey.SocialTestCase;
import com.belberio.apps.karaokey.services.gcm.MyGcmListenerService;
import com.belberio.apps.karaokey.v2.cover.CoverPlayerActivity;
import com.belberio.apps.karaokey.v2.home.HomeActivity;
import com.belberio.apps.karaokey.v2.prefs.UserPrefs;
import com.belberio.apps.karaokey.v2.userprofile.UserProfileActivity;
import com.belberio.apps.yousing.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class NotificationDrawerTest extends SocialTestCase {

    private void push(String type, Singer from, String proposal) {
        // Each notification id joins the type and the sender's id, so pushes from different
        // senders do not share an id; every message targets the signed-in user.
        Intent message = new Intent().putExtra("type", type).putExtra("notification_id", type + from.id)
                .putExtra("target_user_id", UserPrefs.getUserUuid(context))
                .putExtra("user_id", from.id).putExtra("user_login", from.login)
                .putExtra("proposal_id", proposal).putExtra("proposal_status", "open")
                .putExtra("proposal_group_size", "2").putExtra("track_title", "Paper Lanterns");
        // The test does not wait here; the drawer list is polled later until both logins show.
        Robolectric.buildService(MyGcmListenerService.class, message).create().startCommand(0, 1);
    }

    @Test
    public void theDrawerListsPushedEventsAndOpensAProfileOrAProposal() throws Exception {
        importCatalogue();
        signIn("me");
        Singer ann = new Singer("ann");
        Singer bob = new Singer("bob");
        // bob's proposal gives the new_proposal push a real id to open, and mediaFromServer lets
        // the cover player load its mix.
        String proposal = bob.propose(1, 2, "public", null);
        mediaFromServer();
        push("new_follower", ann, null);
        push("new_proposal", bob, proposal);
        HomeActivity.startActivityWithDrawer(context, true);
        HomeActivity home = open(HomeActivity.class);
        final ViewGroup list = (ViewGroup) home.findViewById(R.id.home_notification_panel_recycler_view);
        waitFor(() -> texts(list).contains(ann.login) && texts(list).contains(bob.login));

        // ann's follower item opens OpenEventActivity, which starts her profile screen.
        item(list, ann.login).performClick();
        OpenEventActivity event = open(OpenEventActivity.class);
        Intent profile = shadowOf(event).getNextStartedActivity();
        assertEquals(UserProfileActivity.class.getName(), profile.getComponent().getClassName());

        item(list, bob.login).performClick();
        OpenEventActivity proposalEvent = open(OpenEventActivity.class);
        // The proposal event starts its next screen only after some delay, hence the wait before
        // the player intent is read.
        waitFor(() -> shadowOf(proposalEvent).peekNextStartedActivity() != null);
        assertEquals(CoverPlayerActivity.class.getName(),
                shadowOf(proposalEvent).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anEventNoLongerStoredShowsTheErrorAndClosesCleanly() throws Exception {
        signIn("me");
        Event gone = new Event(UserPrefs.getUserUuid(context), "gone", System.currentTimeMillis());
        // The id is set by hand and the event is never saved, so opening it finds no stored event.
        gone.setId(987654L);
        ActivityController<OpenEventActivity> screen =
                Robolectric.buildActivity(OpenEventActivity.class, OpenEventActivity.createIntent(context, gone)).setup();
        assertTrue(screen.get().isFinishing());
        // The screen already finished during setup; running the rest of the lifecycle checks that
        // teardown still completes afterward.
        screen.pause().stop().destroy();
        assertTrue(screen.get().isDestroyed());
        assertEquals(context.getString(R.string.error_oops_something_went_wrong), ShadowToast.getTextOfLatestToast());
    }
}
