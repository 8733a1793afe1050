/*
 * Tests the publishing flow end to end under Robolectric. Each test sings and saves a take, then
 * walks the finalize screen, plus the invite screen or the find-a-proposal screen, by clicking
 * their views and menu items. It then waits for the compressor service to be started and reads the
 * resulting proposal or group back from the server API as JSON. All three tests use
 * awaitCompression, the first two then use publishedProposal, and they read the proposal only
 * after awaitCompression has returned. userCard finds a follower card to click anywhere in a
 * screen's view tree.
 */
package com.belberio.apps.karaokey.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.belberio.apps.karaokey.Singer;
import com.belberio.apps.karaokey.SingerTestCase;
import com.belberio.apps.karaokey.config.MyApp;
import com.belberio.apps.karaokey.models.record.RecordIntent;
import com.belberio.apps.karaokey.services.RecordCompressorService;
import com.belberio.apps.karaokey.views.card.UserCardView;
import com.belberio.apps.yousing.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PublishTest extends SingerTestCase {

    /** The proposal of the record the app synchronized last, as the stand-in lists it. */
    private JsonObject publishedProposal() throws Exception {
        // Takes the first entry of the record manager's synchronized list; each test publishes a
        // single take, so that entry is the one just published.
        String id = MyApp.from(context).getAppComponent().recordManager().getSynchronizedRecords().get(0)
                .getSynchronizedRecordId();
        return json(me.call("GET", "/v1/proposals/" + id, null));
    }

    /** The app hands the record on to the compression that ends with its upload. */
    private void awaitCompression() throws Exception {
        // Rechecked through await with a limit of 10; each check drains the app's started-service
        // queue and returns true as soon as a compressor start turns up.
        await(() -> {
            // getNextStartedService removes each intent it returns, so other services started
            // before the compressor are consumed and dropped here, and a compressor start seen
            // once is not seen again.
            for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
                if (started.getComponent().getClassName().equals(RecordCompressorService.class.getName())) {
                    return true;
                }
            }
            return false;
        }, 10);
    }

    /**
     * Depth-first search that checks the view itself before its children, in index order, and
     * returns the first UserCardView found, or null if the subtree has none.
     */
    private static UserCardView userCard(View view) {
        if (view instanceof UserCardView) {
            return (UserCardView) view;
        }
        // The instanceof test in the loop condition ends the loop at once for leaf views, so the
        // casts are only made on ViewGroups.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            UserCardView card = userCard(((ViewGroup) view).getChildAt(i));
            if (card != null) {
                return card;
            }
        }
        return null;
    }

    @Test
    public void aSoloIsPublishedWithItsDescriptionAndPrivacy() throws Exception {
        startAsSinger("soloist");
        Activity listened = listenAndSave(sing(new RecordIntent(1, FREE_SONG, 1023, 1)));
        // Robolectric does not launch started activities, so each next screen is built from the
        // intent the previous screen queued.
        final FinalizeRecordActivity activity = Robolectric.buildActivity(FinalizeRecordActivity.class,
                shadowOf(listened).getNextStartedActivity()).setup().get();
        ((EditText) activity.findViewById(R.id.activity_edit_proposal_description)).setText("First try");
        // A single click is expected to leave the proposal private, as the assertion on "type"
        // below checks.
        activity.findViewById(R.id.activity_edit_proposal_switch_privacy).performClick();
        // assertTrue fails if the activity did not handle the validate menu item.
        assertTrue(shadowOf(activity).clickMenuItem(R.id.menu_edit_proposal_validate));

        awaitCompression();
        JsonObject proposal = publishedProposal();
        assertEquals("First try", proposal.get("description").getAsString());
        assertEquals("private", proposal.get("type").getAsString());
        // As in the duet test, which uses 2, group_size matches the first RecordIntent argument
        // the take was sung with.
        assertEquals(1, proposal.get("group_size").getAsInt());
        assertEquals(FREE_SONG, proposal.get("track_id").getAsString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aDuetIsPublishedInvitingAFollower() throws Exception {
        startAsSinger("duettist");
        Singer fan = new Singer("fan");
        // The fan follows the duettist so that a follower card appears on the invite screen, and
        // its id is expected in the invitation list.
        fan.follow(me.id);

        // the duet part picked on the selection screen: singer 1
        Activity listened = listenAndSave(sing(new RecordIntent(2, FREE_SONG, 1, 1)));
        Activity finalize = Robolectric.buildActivity(FinalizeRecordActivity.class,
                shadowOf(listened).getNextStartedActivity()).setup().get();
        assertTrue(shadowOf(finalize).clickMenuItem(R.id.menu_edit_proposal_validate));
        final InviteProposalActivity invite = Robolectric.buildActivity(InviteProposalActivity.class,
                shadowOf(finalize).getNextStartedActivity()).setup().get();
        // Follower cards load asynchronously, so the test waits for one to appear; the next line
        // repeats the search because the lambda's result is not kept.
        await(() -> userCard(invite.getWindow().getDecorView()) != null, 10);
        userCard(invite.getWindow().getDecorView()).performClick();
        assertTrue(shadowOf(invite).clickMenuItem(R.id.menu_edit_proposal_validate));

        awaitCompression();
        JsonObject proposal = publishedProposal();
        assertEquals(2, proposal.get("group_size").getAsInt());
        // The first invitation is the follower whose card was clicked.
        assertEquals(fan.id, proposal.getAsJsonArray("invitation_list").get(0).getAsString());
        assertTrue(invite.isFinishing());
    }

    @Test
    public void joiningSomeonesDuetAddsTheSingersGroup() throws Exception {
        Singer other = new Singer("proposer");
        // The duet is proposed by another singer before the joiner starts, so the find screen has
        // a proposal to show.
        String duet = other.propose(3, 2, "public", null);
        startAsSinger("joiner");
        plugHeadphones();
        // start is given the application context, so its intent is queued on the app's shadow
        // rather than on an activity's.
        KaraokeSelectionActivity.start(context, FREE_SONG, "Sunday Static", null);
        Activity selection = Robolectric.buildActivity(KaraokeSelectionActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        FindAProposalActivity.start(selection, FREE_SONG, "Sunday Static");
        final FindAProposalActivity find = Robolectric.buildActivity(FindAProposalActivity.class,
                shadowOf(selection).getNextStartedActivity()).setup().get();
        // The join button belongs to a proposal card that loads asynchronously.
        await(() -> find.findViewById(R.id.view_proposal_card_btn_join) != null, 10);
        find.findViewById(R.id.view_proposal_card_btn_join).performClick();

        Intent karaoke = loaded(shadowOf(find).getNextStartedActivity());
        final Activity listened = listenAndSave(sing(karaoke, FREE_SONG));
        awaitCompression();
        // The group is read from the proposer's side; startsWith only requires the guest's login
        // to begin with the name passed to startAsSinger.
        JsonObject group = json(other.call("GET", "/v1/proposals/" + duet + "/groups", null))
                .getAsJsonArray("groups").get(0).getAsJsonObject();
        assertTrue(group.getAsJsonObject("guest").get("login").getAsString().startsWith("joiner"));
        assertTrue(listened.isFinishing());
    }
}
