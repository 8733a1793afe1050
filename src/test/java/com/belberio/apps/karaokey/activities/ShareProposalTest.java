/*
 * Tests the sharing of a proposal by its owner. The owner opens the proposal from the record list
 * in their profile, goes to the share screen, and sends the recording link through the system
 * chooser. The owner then invites one of two followings and the test checks, through each user's
 * API, which of them received the proposal. Each screen is taken with open() after the previous
 * one started it, and waitFor holds each step until the data the screen loads asynchronously is
 * there.
 */
package com.belberio.apps.karaokey.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.belberio.apps.karaokey.Singer;
import com.belberio.apps.karaokey.SocialTestCase;
import com.belberio.apps.karaokey.v2.home.profile.records.RecordListActivity;
import com.belberio.apps.yousing.R;

import org.junit.Test;

public class ShareProposalTest extends SocialTestCase {

    @Test
    public void theOwnerInvitesFollowingsAndSharesTheLink() throws Exception {
        importCatalogue();
        Singer me = Singer.me(context, signIn("me"));
        Singer ann = new Singer("ann");
        Singer bob = new Singer("bob");
        me.follow(ann.id);
        me.follow(bob.id);
        String proposal = me.propose(1, 2, "public", null);
        fromMyProfile(R.id.profile_item_record);
        RecordListActivity records = open(RecordListActivity.class);
        final View rows = records.findViewById(R.id.record_list_list);
        // The record list fills asynchronously; the row titled Paper Lanterns is the one clicked
        // next.
        waitFor(() -> texts(rows).contains("Paper Lanterns"));
        item(rows, "Paper Lanterns").performClick();
        final DuoProposalActivity detail = open(DuoProposalActivity.class);
        // The detail screen's proposal field is null until it has loaded, and the invite menu item
        // is clicked only after that.
        waitFor(() -> detail.proposal != null);
        shadowOf(detail).clickMenuItem(R.id.menu_group_and_duo_proposal_invite);
        final ShareProposalActivity share = open(ShareProposalActivity.class);
        final View list = share.findViewById(R.id.activity_share_proposal_url_followings_list);
        // All three conditions are awaited because the followings and the proposal load
        // separately, and the steps below use both: the row for ann and the proposal's link.
        waitFor(() -> texts(list).contains(ann.login) && texts(list).contains(bob.login) && share.proposal != null);

        share.findViewById(R.id.view_share_proposal_banner_other).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        // The chooser intent wraps the actual ACTION_SEND intent in EXTRA_INTENT, and its text is
        // expected to end with the proposal's MP3 path.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("/media/records/" + proposal + ".mp3"));

        // Only ann is selected before sending, so bob is expected not to have received the
        // proposal.
        item(list, ann.login).performClick();
        shadowOf(share).clickMenuItem(R.id.menu_share_proposal_url_send);
        waitFor(() -> share.isFinishing());
        // The received-proposals response of each following is searched for the proposal id.
        assertTrue(ann.call("GET", "/v1/users/me/proposals/received", null).contains(proposal));
        assertFalse(bob.call("GET", "/v1/users/me/proposals/received", null).contains(proposal));
    }
}
