/*
 * Builds a small follow graph among three other singers and checks that the profile and follows
 * screens show it. bob and cat follow ann and she follows both back, so her follower count reads 2
 * and both logins appear on each page of the follows pager.
 */
package com.belberio.apps.karaokey.v2.follows;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.belberio.apps.karaokey.Singer;
import com.belberio.apps.karaokey.SocialTestCase;
import com.belberio.apps.karaokey.v2.userprofile.UserProfileActivity;
import com.belberio.apps.yousing.R;

import org.junit.Test;

public class FollowsTest extends SocialTestCase {

    @Test
    public void aProfileOpensItsFollowersAndFollowing() throws Exception {
        signIn("me");
        final Singer ann = new Singer("ann");
        final Singer bob = new Singer("bob");
        final Singer cat = new Singer("cat");
        bob.follow(ann.id);
        cat.follow(ann.id);
        ann.follow(bob.id);
        ann.follow(cat.id);
        UserProfileActivity.start(context, ann.id);
        UserProfileActivity profile = open(UserProfileActivity.class);
        final View followers = profile.findViewById(R.id.profile_followers);
        waitFor(() -> texts(followers).contains("2"));
        followers.performClick();
        FollowsActivity follows = open(FollowsActivity.class);
        final View pages = follows.findViewById(R.id.activity_follows_view_pager);
        // The followers list is checked first, on the pager's initial page 0.
        waitFor(() -> texts(follows.followersView).contains(bob.login) && texts(follows.followersView).contains(cat.login));
        ((ViewPager) pages).setCurrentItem(1);
        // Page 1 holds the following list, which loads only after the pager switches to it.
        waitFor(() -> texts(follows.followingView).contains(bob.login) && texts(follows.followingView).contains(cat.login));
    }
}
