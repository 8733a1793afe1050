/*
 * Lists my invitations from my profile. The first test sends one private and one public invitation
 * and expects both senders to be listed. The second sends 51 and expects the count shown to go
 * from 50 to 51 once the next page is fetched.
 */
package com.belberio.apps.karaokey.v2.invitation;

import android.view.View;

import com.belberio.apps.karaokey.Singer;
import com.belberio.apps.karaokey.SocialTestCase;
import com.belberio.apps.yousing.R;

import org.junit.Test;

public class InvitationsTest extends SocialTestCase {

    @Test
    public void myInvitationsAreListed() throws Exception {
        importCatalogue();
        Singer me = Singer.me(context, signIn("me"));
        Singer ann = new Singer("ann");
        Singer bob = new Singer("bob");
        ann.propose(1, 2, "private", me.id);
        // Bob's invitation is public, yet it still names me, so it must be listed too.
        bob.propose(3, 0, "public", me.id);
        fromMyProfile(R.id.profile_item_invitations);
        InvitationsActivity invitations = open(InvitationsActivity.class);
        final View list = invitations.findViewById(R.id.profile_invitation_list);
        waitFor(() -> texts(list).contains(ann.login) && texts(list).contains(bob.login));
    }

    @Test
    public void theNextPageOfInvitationsFollowsTheFirstFifty() throws Exception {
        importCatalogue();
        Singer me = Singer.me(context, signIn("me"));
        Singer ann = new Singer("ann");
        for (int i = 0; i < 51; i++) {
            ann.propose(1, 2, "private", me.id);
        }
        fromMyProfile(R.id.profile_item_invitations);
        InvitationsActivity invitations = open(InvitationsActivity.class);
        final View list = invitations.findViewById(R.id.profile_invitation_list);
        // The first page holds 50 invitations, which shows as the count text for 50.
        waitFor(() -> texts(list).contains(count(invitations, 50)));
        // Calling onFetchNextData directly requests the page after the first 50, which brings the
        // 51st.
        invitations.onFetchNextData();
        waitFor(() -> texts(list).contains(count(invitations, 51)));
    }

    /**
     * The expected count text is built from the same plurals resource the screen uses, so the wait
     * matches it whatever the locale's wording.
     */
    private static String count(InvitationsActivity invitations, int count) {
        return invitations.getResources().getQuantityString(R.plurals.number_of_invitations, count, count);
    }
}
