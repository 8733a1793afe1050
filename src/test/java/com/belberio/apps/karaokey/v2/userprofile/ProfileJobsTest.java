package com.belberio.apps.karaokey.v2.userprofile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.belberio.apps.karaokey.Singer;
import com.belberio.apps.karaokey.SocialTestCase;
import com.belberio.apps.yousing.R;

import org.junit.Test;

public class ProfileJobsTest extends SocialTestCase {

    @Test
    public void aProfileShowsTheSingerAndFollowsAndUnfollowsThem() throws Exception {
        final String me = signIn("me");
        final Singer ann = new Singer("ann");
        UserProfileActivity.start(context, ann.id);
        UserProfileActivity profile = open(UserProfileActivity.class);
        final View follow = profile.findViewById(R.id.profile_follow);
        final View followed = profile.findViewById(R.id.profile_followed);
        waitFor(() -> follow.isShown());
        assertTrue(texts(profile.findViewById(R.id.profile_content)).contains(ann.login));

        follow.performClick();
        waitFor(() -> followed.isShown());
        assertTrue(ann.call("GET", "/v1/users/" + ann.id + "/followers", null).contains(me));
        // the profile then reloads my followings: let that answer land before unfollowing
        Thread.sleep(500);
        waitFor(() -> followed.isShown());

        followed.performClick();
        waitFor(() -> follow.isShown());
        assertTrue(ann.call("GET", "/v1/users/" + ann.id + "/followers", null).contains("[]"));
    }

    @Test
    public void aProfileOpensAsFollowedOnlyForASingerIFollow() throws Exception {
        Singer me = Singer.me(context, signIn("me"));
        Singer ann = new Singer("ann");
        Singer bob = new Singer("bob");
        me.follow(ann.id);
        for (Singer singer : new Singer[]{ann, bob}) {
            UserProfileActivity.start(context, singer.id);
            UserProfileActivity profile = open(UserProfileActivity.class);
            final View follow = profile.findViewById(R.id.profile_follow);
            final View followed = profile.findViewById(R.id.profile_followed);
            waitFor(() -> follow.isShown() || followed.isShown());
            assertEquals(singer == ann, followed.isShown());
        }
    }
}
