/*
 * Tests the song store that the karaoke selection screen opens for a song the singer does not own.
 * The store helper drives the selection screen to the store and keeps both the selection and the
 * launch intent in fields, so a test can hand the store's result back. me and ownedSongs read the
 * singer's state from the backend, and watchVideo plays the video the gain-credit dialog offers.
 * The tests cover a purchase the credits cover, earning credits by video when they fall short,
 * credits that arrive by push while the store is open, and an ad hidden and then skipped. Tapjoy's
 * no-fill switch is turned back off after each test.
 */
package com.belberio.apps.karaokey.v2.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.belberio.apps.karaokey.SingerTestCase;
import com.belberio.apps.karaokey.activities.KaraokeSelectionActivity;
import com.belberio.apps.karaokey.network.request.AdTransactionRequest;
import com.belberio.apps.karaokey.services.gcm.MyGcmListenerService;
import com.belberio.apps.karaokey.util.DeviceFactory;
import com.belberio.apps.karaokey.v2.karaoke.loading.LoadingActivity;
import com.belberio.apps.karaokey.v2.prefs.UserPrefs;
import com.belberio.apps.yousing.R;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tapjoy.Tapjoy;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class StoreTest extends SingerTestCase {

    /**
     * Set by store and read when a test replays the store's result to this screen.
     */
    private KaraokeSelectionActivity selection;
    private Intent storeIntent;

    /** The store the selection screen opens for an unowned song, once it shows the singer's credits. */
    private StoreActivity store(String karaokeId) throws Exception {
        KaraokeSelectionActivity.start(context, karaokeId, "Song", null);
        selection = Robolectric.buildActivity(KaraokeSelectionActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        selection.findViewById(R.id.activity_karaoke_selection_create_solo).performClick();
        // The store starts only after the click is handled, so this waits, up to 10, for the
        // launch to be recorded.
        await(() -> shadowOf(selection).peekNextStartedActivity() != null, 10);
        storeIntent = shadowOf(selection).getNextStartedActivity();
        final StoreActivity store = Robolectric.buildActivity(StoreActivity.class, storeIntent).setup().get();
        // The store counts as ready only once the singer's credits and the buy-with-credit button
        // are shown.
        await(() -> store.findViewById(R.id.store_buy_with_credit).isShown(), 10);
        return store;
    }

    private JsonObject me() throws Exception {
        // The backend's own view of the current user, taken from the "user" member of the
        // response.
        return json(me.call("GET", "/v1/users/me", null)).getAsJsonObject("user");
    }

    private static String ownedSongs(JsonObject user) {
        // Returned as JSON text, so a test checks ownership with contains on a song id.
        return user.getAsJsonObject("owned_items").getAsJsonArray("tracks").toString();
    }

    /** Watches the video the gain-credit dialog offers, and waits for the balance it brings. */
    private void watchVideo(StoreActivity store, final int balance) throws Exception {
        // Lets the gain-credit dialog that the preceding buy click opened come up before it is
        // looked up.
        frames(16);
        Dialog gain = ShadowDialog.getLatestDialog();
        gain.findViewById(R.id.dialog_gain_credit_launch_video).performClick();
        final TextView credits = (TextView) store.findViewById(R.id.store_nb_credits);
        // The label reads "<n> credits", so a balance of 50 is awaited as "50 credits".
        await(() -> credits.getText().toString().equals(balance + " credits"), 10);
    }

    @After
    public void tapjoyHasVideosAgain() {
        // The no-fill switch is static, so without this reset it would carry into later tests.
        Tapjoy.setNoFill(false);
    }

    @Test
    public void aSongIsUnlockedWhenTheCreditsCoverItsPriceAndTheSingingGoesOn() throws Exception {
        startAsSinger("buyer");
        StoreActivity store = store(FREE_SONG);
        store.findViewById(R.id.store_buy_with_credit).performClick();
        await(store::isFinishing, 10);
        // 36 is the result code the store finishes with after this purchase; the same code is fed
        // back to the selection screen below.
        assertEquals(36, shadowOf(store).getResultCode());
        assertTrue(ownedSongs(me()).contains(FREE_SONG));

        // Replays the store's result to the selection screen as if the store had returned, which
        // should start loading the song.
        shadowOf(selection).receiveResult(storeIntent, 36, null);
        assertEquals(LoadingActivity.class.getName(),
                shadowOf(selection).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void creditsMustCoverThePrice() throws Exception {
        startAsSinger("saver");
        // no Tapjoy video here, and no AdColony video for the store's zone: Unity Ads plays one
        Tapjoy.setNoFill(true);
        StoreActivity store = store(SONG_60);
        // 0 credits for a song of 60: the store offers a video instead
        store.findViewById(R.id.store_buy_with_credit).performClick();
        // The balance goes from 0 to 50.
        watchVideo(store, 50);
        // The backend agrees: the first currency's balance is 50.
        assertEquals(50, me().getAsJsonArray("currencies").get(0).getAsJsonObject().get("balance").getAsInt());
        // 50 still don't cover it
        store.findViewById(R.id.store_buy_with_credit).performClick();
        // Gives the refused purchase time to act, so that not finishing is a real result and not
        // merely a slow one.
        frames(100);
        assertFalse(store.isFinishing());
        assertFalse(ownedSongs(me()).contains(SONG_60));
        // A second video brings the balance to 100, which covers the price of 60.
        watchVideo(store, 100);
        store.findViewById(R.id.store_buy_with_credit).performClick();
        await(store::isFinishing, 10);
        assertTrue(ownedSongs(me()).contains(SONG_60));
    }

    @Test
    public void creditsPushedWhileTheStoreIsOpenShowInIt() throws Exception {
        startAsSinger("pushed");
        StoreActivity store = store(SONG_60);
        // an ad network's server credits the singer on the backend, which tells the app by a push
        me.call("POST", "/v1/users/me/currency/earn", new Gson().toJson(new AdTransactionRequest(
                "fb916425-62d0-471a-b1b6-915899665956", 50, "tapjoy", me.id, DeviceFactory.getAndroidId(context))));
        Intent push = new Intent(context, MyGcmListenerService.class).putExtra("type", "earn_currency")
                .putExtra("target_user_id", UserPrefs.getUserUuid(context)).putExtra("currency_name", "credits")
                .putExtra("currency_value", "50").putExtra("updated_at", "t");
        // The service is driven directly with the push intent: flags 0 and start id 1.
        Robolectric.buildService(MyGcmListenerService.class, push).create().startCommand(0, 1);
        final TextView credits = (TextView) store.findViewById(R.id.store_nb_credits);
        // The limit here is 15 instead of the usual 10.
        await(() -> credits.getText().toString().equals("50 credits"), 15);
    }

    @Test
    public void anAdClosedAfterARewardedVideoGrantsNothingOfItsOwn() throws Exception {
        startAsSinger("closer");
        Tapjoy.setNoFill(true);
        StoreActivity store = store(SONG_60);
        store.findViewById(R.id.store_buy_with_credit).performClick();
        watchVideo(store, 50);
        // the next ad is closed first, then tells it was skipped
        store.unityVideo.onHide();
        store.unityVideo.onVideoCompleted("Credits", true);
        // The store drops its purchase request once it is done with the ad, so the balance is read
        // only after that.
        await(() -> store.purchaseRequest == null, 10);
        assertEquals("50 credits", ((TextView) store.findViewById(R.id.store_nb_credits)).getText().toString());
        // The skipped ad added nothing: 50 both on screen and on the backend.
        assertEquals(50, me().getAsJsonArray("currencies").get(0).getAsJsonObject().get("balance").getAsInt());
    }
}
