/*
 * Checks the waiting-proposals screen reached from the signed-in user's profile: after the
 * catalogue import, the user makes three proposals through the API, two public and one private,
 * and the list must come to show two titles and never a third.
 */
package com.belberio.apps.karaokey.v2.proposal;

import static org.junit.Assert.assertFalse;

import android.view.View;

import com.belberio.apps.karaokey.Singer;
import com.belberio.apps.karaokey.SocialTestCase;
import com.belberio.apps.yousing.R;

import org.junit.Test;

public class WaitingProposalTest extends SocialTestCase {

    @Test
    public void myOpenProposalsWaitForSingers() throws Exception {
        importCatalogue();
        Singer me = Singer.me(context, signIn("me"));
        me.propose(1, 2, "public", null);
        me.propose(3, 0, "private", null);
        me.propose(5, 1, "public", null);
        fromMyProfile(R.id.profile_item_waiting);
        WaitingProposalActivity waiting = open(WaitingProposalActivity.class);
        final View list = waiting.findViewById(R.id.activity_waiting_proposal_list);
        // The rows load asynchronously, so the test waits until both titles are present before
        // checking the one that must be absent.
        waitFor(() -> texts(list).contains("Paper Lanterns") && texts(list).contains("Sunday Static"));
        assertFalse(texts(list).contains("Highway of Echoes"));
    }
}
