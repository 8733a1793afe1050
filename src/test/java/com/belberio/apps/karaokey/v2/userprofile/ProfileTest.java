/*
 * Tests another singer's profile screen. The first test opens a singer's profile, checks that
 * their login is shown, follows and then unfollows them from the screen, and checks the backend's
 * follower list after each change. The second follows one singer through the API beforehand and
 * checks that only that singer's profile opens in the followed state.
 */
package com.belberio.apps.karaokey.v2.userprofile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.belberio.apps.karaokey.Singer;
import com.belberio.apps.karaokey.SocialTestCase;
import com.belberio.apps.yousing.R;

import org.junit.Test;

public class ProfileTest extends SocialTestCase {

    private UserProfileActivity profile(Singer singer) {
        UserProfileActivity.start(context, singer.id);
        // open is given the activity class that the start call above launched.
        return open(UserProfileActivity.class);
    }

    @Test
    public void aProfileShowsTheSingerAndFollowsAndUnfollowsThem() throws Exception {
        final String me = signIn("me");
        final Singer ann = new Singer("ann");
        UserProfileActivity profile = profile(ann);
        final View follow = profile.findViewById(R.id.profile_follow);
        final View followed = profile.findViewById(R.id.profile_followed);
        // The follow button shows once the profile is loaded; only then are the shown texts
        // checked for the singer's login.
        waitFor(() -> follow.isShown());
        assertTrue(texts(profile.findViewById(R.id.profile_content)).contains(ann.login));

        follow.performClick();
        waitFor(() -> followed.isShown());
        // me holds what signIn returned, and it must now be among the singer's followers on the
        // backend.
        assertTrue(ann.call("GET", "/v1/users/" + ann.id + "/followers", null).contains(me));

        // opened again once my followings are loaded, the profile unfollows
        profile = profile(ann);
        final View unfollowed = profile.findViewById(R.id.profile_follow);
        final View following = profile.findViewById(R.id.profile_followed);
        waitFor(() -> following.isShown());
        following.performClick();
        waitFor(() -> unfollowed.isShown());
        // Passes when an empty JSON array appears anywhere in the followers response.
        assertTrue(ann.call("GET", "/v1/users/" + ann.id + "/followers", null).contains("[]"));
    }

    @Test
    public void aProfileOpensAsFollowedOnlyForASingerIFollow() throws Exception {
        Singer me = Singer.me(context, signIn("me"));
        Singer ann = new Singer("ann");
        Singer bob = new Singer("bob");
        // Done through the API before any profile is opened, so the screen learns it only from
        // loaded data.
        me.follow(ann.id);
        for (Singer singer : new Singer[]{ann, bob}) {
            UserProfileActivity profile = profile(singer);
            final View follow = profile.findViewById(R.id.profile_follow);
            final View followed = profile.findViewById(R.id.profile_followed);
            // Waits until either button shows; then only the followed singer may show the followed
            // button.
            waitFor(() -> follow.isShown() || followed.isShown());
            assertEquals(singer == ann, followed.isShown());
        }
    }
}
