/*
 * Tests linking Facebook from Find friends: the friends list shows both Facebook singers, a follow
 * from a row reaches the server, and the invite button opens the app invite dialog.
 */
package com.belberio.apps.karaokey.activities;

import static org.junit.Assert.assertFalse;

import android.view.View;

import com.belberio.apps.karaokey.Singer;
import com.belberio.apps.karaokey.SocialTestCase;
import com.belberio.apps.yousing.R;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class FacebookFriendsTest extends SocialTestCase {

    /**
     * `useFacebookAccount` holds state on `Singer` itself, so it is set back after each test and
     * does not carry into the next one.
     */
    @After
    public void machineAccount() {
        Singer.useFacebookAccount(null);
    }

    @Test
    public void facebookFriendsAreListedAfterLinkingToBeFollowedAndInvited() throws Exception {
        Singer ann = Singer.facebook("ann");
        Singer bob = Singer.facebook("bob");
        String me = signIn("me");
        Singer.useFacebookAccount(me);
        fromMyProfile(R.id.profile_find_friends);
        open(FindFriendsActivity.class).findViewById(R.id.find_friends_facebook).performClick();
        FacebookFriendsActivity friends = open(FacebookFriendsActivity.class);
        friends.findViewById(R.id.activity_facebook_friends_connect_btn).performClick();
        final View list = friends.findViewById(R.id.activity_facebook_friends_list);
        waitFor(() -> texts(list).contains(ann.login) && texts(list).contains(bob.login));

        item(list, ann.login).findViewById(R.id.row_user_follow).performClick();
        // The follow is checked on the server, through ann's followers, where my login must
        // appear.
        waitFor(() -> ann.call("GET", "/v1/users/" + ann.id + "/followers", null).contains(me));

        friends.findViewById(R.id.activity_facebook_friends_invite).performClick();
        // The invite is checked only through a log entry under the dialog's tag.
        assertFalse(ShadowLog.getLogsForTag("AppInviteDialog").isEmpty());
    }
}
