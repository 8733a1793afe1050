/*
 * Tests the karaoke selection screen for one song. An unowned song sends the singer to the store.
 * Sing free finds another singer's open call. An owned song starts loading for a solo, but its
 * group mode first asks for headphones. The `open` helper starts the screen as the app does and
 * builds it from the intent captured on the application. Waits use `await`, which runs frames on
 * the main looper and fails after the given seconds.
 */
package com.belberio.apps.karaokey.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.belberio.apps.karaokey.Singer;
import com.belberio.apps.karaokey.SingerTestCase;
import com.belberio.apps.karaokey.config.MyApp;
import com.belberio.apps.karaokey.managers.callbacks.CurrentUserCallback;
import com.belberio.apps.karaokey.models.record.RecordIntent;
import com.belberio.apps.karaokey.models.user.BasicUser;
import com.belberio.apps.karaokey.v2.karaoke.loading.LoadingActivity;
import com.belberio.apps.karaokey.v2.store.StoreActivity;
import com.belberio.apps.yousing.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class KaraokeSelectionTest extends SingerTestCase {

    private KaraokeSelectionActivity open(String id) {
        KaraokeSelectionActivity.start(context, id, "Song", null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(KaraokeSelectionActivity.class, intent).setup().get();
    }

    @Test
    public void anUnownedSongSendsTheSingerToTheStore() throws Exception {
        // The new singer has not bought the song that costs credits, so solo goes to the store.
        startAsSinger("selection");
        final KaraokeSelectionActivity activity = open(SONG_60);
        activity.findViewById(R.id.activity_karaoke_selection_create_solo).performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(StoreActivity.class.getName(), store.getComponent().getClassName());
    }

    @Test
    public void openCallsForTheSongAreFoundThroughSingFree() throws Exception {
        // The open call is made before the singer starts, so it already exists when the selection
        // screen looks for calls on this song.
        new Singer("caller").propose(3, 2, "public", null);
        startAsSinger("finder");
        final KaraokeSelectionActivity activity = open(FREE_SONG);
        final View singFree = activity.findViewById(R.id.activity_karaoke_selection_sing_free);
        // Sing free becomes clickable only once the screen has its data, so clicking earlier would
        // do nothing.
        await(singFree::isEnabled, 10);
        singFree.performClick();
        final FindAProposalActivity find = Robolectric.buildActivity(FindAProposalActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        // The join button appearing marks the proposal card as filled in.
        await(() -> find.findViewById(R.id.view_proposal_card_btn_join) != null, 10);
        TextView owner = (TextView) find.findViewById(R.id.view_proposal_card_owner_name);
        assertTrue(owner.getText().toString().startsWith("caller"));
    }

    @Test
    public void anOwnedSongStartsItsModeAndAGroupWantsHeadphones() throws Exception {
        startAsSinger("owner");
        // A one-element array lets the anonymous callback set a flag that the `await` lambda can
        // read.
        final boolean[] bought = new boolean[1];
        CurrentUserCallback purchase = new CurrentUserCallback() {
            @Override
            public void onUserLoaded(BasicUser user) {
                bought[0] = true;
            }
        };
        // The song is bought through the app's own user manager, so the screen sees it as owned.
        MyApp.from(context).getAppComponent().userManager().buyKaraoke(FREE_SONG, purchase);
        await(() -> bought[0], 10);
        final KaraokeSelectionActivity activity = open(FREE_SONG);
        frames(1000);
        // No headphones are plugged in this test, so the group button shows `NoHeadsetsDialog` and
        // starts no activity.
        activity.findViewById(R.id.activity_karaoke_selection_create_group).performClick();
        await(() -> activity.getSupportFragmentManager().findFragmentByTag("NoHeadsetsDialog") != null, 10);
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        activity.findViewById(R.id.activity_karaoke_selection_create_solo).performClick();
        await(() -> shadowOf(activity).peekNextStartedActivity() != null, 10);
        Intent loading = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoadingActivity.class.getName(), loading.getComponent().getClassName());
        // The solo's pending record is read back under the extra key the loading screen is started
        // with.
        RecordIntent solo = loading.getParcelableExtra("LoadingActivity.Extras.EXTRA_PENDING_RECORD");
        assertEquals(1, solo.getRecordType());
        assertEquals(FREE_SONG, solo.getKaraokeId());
    }
}
