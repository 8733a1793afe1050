/*
 * Tests the three buttons of Find friends. Share starts an intent that carries an `ACTION_SEND`
 * with the app's share text. The Google button starts an invite for a result, with a deep link and
 * that same text at its start. The Facebook button opens `FacebookFriendsActivity`.
 */
package com.belberio.apps.karaokey.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.belberio.apps.karaokey.SocialTestCase;
import com.belberio.apps.yousing.R;
import com.google.android.gms.plus.PlusShare;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

public class FindFriendsTest extends SocialTestCase {

    @Test
    public void findFriendsSharesTheAppSendsAGoogleInviteAndOpensFacebookFriends() throws Exception {
        signIn("me");
        fromMyProfile(R.id.profile_find_friends);
        FindFriendsActivity friends = open(FindFriendsActivity.class);

        friends.findViewById(R.id.find_friends_share).performClick();
        // The started intent wraps the actual send intent in `EXTRA_INTENT`, so that inner intent
        // is the one checked.
        Intent send = shadowOf(friends).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(friends.getString(R.string.share_app_content), send.getStringExtra(Intent.EXTRA_TEXT));

        friends.findViewById(R.id.find_friends_google_plus).performClick();
        ShadowActivity.IntentForResult invite = shadowOf(friends).getNextStartedActivityForResult();
        // The request code is asserted exactly as the screen sends it.
        assertEquals(6542, invite.requestCode);
        assertNotNull(PlusShare.getDeepLinkId(invite.intent));
        // Only the start is compared, since the invite text may carry more after the share text.
        assertTrue(invite.intent.getStringExtra(Intent.EXTRA_TEXT).startsWith(friends.getString(R.string.share_app_content)));

        friends.findViewById(R.id.find_friends_facebook).performClick();
        assertEquals(FacebookFriendsActivity.class.getName(),
                shadowOf(friends).getNextStartedActivity().getComponent().getClassName());
    }
}
