/*
 * Covers the home activity feed, which lists singers' proposals. The first test shows that the
 * all-proposals feed lets you follow a singer, preview and join a proposal, and that the followed
 * feed drops unfollowed singers. The other two build a followed feed of 51 proposals against a
 * page size of 50. They check that the second page loads through the feed's cursor exactly once,
 * both when scrolling twice and when switching tabs while the page is pending.
 */
package com.belberio.apps.karaokey.v2.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.belberio.apps.karaokey.Singer;
import com.belberio.apps.karaokey.SocialTestCase;
import com.belberio.apps.karaokey.config.MyApp;
import com.belberio.apps.karaokey.v2.cover.CoverPlayerController;
import com.belberio.apps.karaokey.v2.cover.ProposalCover;
import com.belberio.apps.karaokey.v2.home.HomeActivity;
import com.belberio.apps.karaokey.v2.karaoke.loading.LoadingActivity;
import com.belberio.apps.karaokey.views.common.DynamicList;
import com.belberio.apps.yousing.R;

import org.junit.Test;

public class ActivityFeedTest extends SocialTestCase {

    @Test
    public void theFeedsShowProposalsToJoinPlayAndFollowTheirSingers() throws Exception {
        importCatalogue();
        final String me = signIn("me");
        Singer ann = new Singer("ann");
        Singer bob = new Singer("bob");
        ann.propose(1, 2, "public", null);
        // Bob's proposal uuid is kept, to compare with the cover the player is playing later.
        final String bobs = bob.propose(3, 2, "public", null);
        mediaFromServer();
        HomeActivity home = home(1);
        final ViewGroup list = (ViewGroup) home.findViewById(R.id.view_swipe_dynamic_list_recycler_view);
        waitFor(() -> texts(list).contains(ann.login) && texts(list).contains(bob.login));

        item(list, ann.login).findViewById(R.id.view_user_activity_owner_follow).performClick();
        // The follow is confirmed on the server side, by polling ann's followers list until it
        // contains my id.
        waitFor(() -> ann.call("GET", "/v1/users/" + ann.id + "/followers", null).contains(me));

        item(list, bob.login).findViewById(R.id.view_user_activity_card_play_pause).performClick();
        final CoverPlayerController player = MyApp.from(context).getAppComponent().coverPlayerController();
        // The wait is for the shared player's state to reach 1, after which its current cover must
        // be bob's proposal.
        waitFor(() -> player.getState() == 1);
        assertEquals(bobs, ((ProposalCover) player.getCurrentCover()).getProposalUuid());

        item(list, bob.login).findViewById(R.id.view_user_activity_card_main_btn).performClick();
        assertEquals(LoadingActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // The right header switches to the followed feed. Only ann is followed, so bob's proposal
        // must disappear while ann's stays.
        home.findViewById(R.id.view_home_activity_header_right).performClick();
        waitFor(() -> texts(list).contains(ann.login));
        assertFalse(texts(list).contains(bob.login));
    }

    /** The followed feed of ann's 51 proposals, its first page of 50 shown. */
    private HomeActivity followedFeedShowingItsFirstPage() throws Exception {
        importCatalogue();
        Singer me = Singer.me(context, signIn("me"));
        Singer ann = new Singer("ann");
        // 51 proposals cycle through songs 1, 2, 3 (1 + i % 3), so the feed holds one more than
        // the first page of 50.
        for (int i = 0; i < 51; i++) {
            ann.propose(1 + i % 3, 1, "public", null);
        }
        me.follow(ann.id);
        HomeActivity home = home(1);
        home.findViewById(R.id.view_home_activity_header_right).performClick();
        // The ActivitiesFlowView is the parent of the list, and its adapter holds the loaded
        // items.
        final ActivitiesFlowView feed = (ActivitiesFlowView) home.findViewById(R.id.activites_list).getParent();
        waitFor(() -> feed.adapter.getItems().size() == 50);
        return home;
    }

    @Test
    public void theFeedLoadsItsNextPageByTheCursorAndNoPageTwice() throws Exception {
        HomeActivity home = followedFeedShowingItsFirstPage();
        final ActivitiesFlowView feed = (ActivitiesFlowView) home.findViewById(R.id.activites_list).getParent();
        final RecyclerView list = (RecyclerView) home.findViewById(R.id.view_swipe_dynamic_list_recycler_view);
        // Scrolling far past the end reaches the bottom, which asks for the next page through the
        // cursor; it brings only the 51st item.
        list.scrollBy(0, 1000000);
        waitFor(() -> feed.adapter.getItems().size() == 51);
        // A second scroll to the bottom, once the last page is loaded, must not fetch a page
        // again, so the count stays at 51 after loading ends.
        list.scrollBy(0, 1000000);
        final DynamicList flow = (DynamicList) home.findViewById(R.id.activites_list);
        waitFor(() -> !flow.isLoadingBottomList());
        assertEquals(51, feed.adapter.getItems().size());
    }

    @Test
    public void switchingBackToTheFollowedFeedWhileItsNextPageIsPendingAsksForItOnce() throws Exception {
        HomeActivity home = followedFeedShowingItsFirstPage();
        final ActivitiesFlowView feed = (ActivitiesFlowView) home.findViewById(R.id.activites_list).getParent();
        // Two left-then-right switches return to the followed feed while its next page may still
        // be loading. Any duplicate request would show up as more than 51 items.
        for (int i = 0; i < 2; i++) {
            home.findViewById(R.id.view_home_activity_header_left).performClick();
            home.findViewById(R.id.view_home_activity_header_right).performClick();
        }
        waitFor(() -> feed.adapter.getItems().size() == 51);
        final DynamicList flow = (DynamicList) home.findViewById(R.id.activites_list);
        waitFor(() -> !flow.isLoadingBottomList());
        assertEquals(51, feed.adapter.getItems().size());
    }
}
