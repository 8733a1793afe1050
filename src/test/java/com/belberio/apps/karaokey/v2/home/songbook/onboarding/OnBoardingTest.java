/*
 * Follows a new singer from the app's launch, through sign-up, to the onboarding songs. There the
 * first song is previewed and then picked, which opens a dialog. Answering "now" opens
 * LoadingActivity for the previewed song. Answering "later" goes through the store offer to home,
 * which unlocks the gift song and clears the stored onboarding id. answer clicks a button of the
 * latest dialog and idles the main looper, so the work posted by the click has run before the test
 * goes on.
 */
package com.belberio.apps.karaokey.v2.home.songbook.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;

import com.belberio.apps.karaokey.config.AppComponent;
import com.belberio.apps.karaokey.config.MyApp;
import com.belberio.apps.karaokey.managers.callbacks.CurrentUserCallback;
import com.belberio.apps.karaokey.models.record.RecordIntent;
import com.belberio.apps.karaokey.models.user.BasicUser;
import com.belberio.apps.karaokey.v2.SongsTestCase;
import com.belberio.apps.karaokey.v2.cover.KaraokeCover;
import com.belberio.apps.karaokey.v2.home.HomeActivity;
import com.belberio.apps.karaokey.v2.karaoke.loading.LoadingActivity;
import com.belberio.apps.karaokey.v2.login.LoginActivity;
import com.belberio.apps.karaokey.v2.prefs.UserPrefs;
import com.belberio.apps.karaokey.v2.store.StoreOfferActivity;
import com.belberio.apps.yousing.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class OnBoardingTest extends SongsTestCase {

    private AppComponent app() {
        return MyApp.from(context).getAppComponent();
    }

    /** A new singer signs up at the app's start and lands on the onboarding songs. */
    private OnBoardingActivity onboardingAfterSignUp(String name) throws Exception {
        mediaFromServer();
        importCatalogue();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, launch).setup().get();
        // Sign-up waits until the login manager reports logged in after LoginActivity's setup;
        // only then is the next started activity taken as the onboarding screen.
        waitFor(() -> app().loginManager().isLoggedIn());
        signUp(name);
        OnBoardingActivity onboarding = Robolectric.buildActivity(OnBoardingActivity.class, nextActivity(login)).setup().get();
        RecyclerView list = (RecyclerView) onboarding.findViewById(R.id.activity_on_boarding_karaoke_list)
                .findViewById(R.id.view_dynamic_list_recycler_view);
        // At least two songs must be listed before the first row is used.
        waitFor(() -> titles(list).size() >= 2);
        // preview the first song, then pick it
        list.getChildAt(0).findViewById(R.id.row_home_karaoke_cover).performClick();
        // The preview has started once the player's state reaches 1, and its cover must be a
        // karaoke song.
        waitFor(() -> app().coverPlayerController().getState() == 1);
        assertTrue(app().coverPlayerController().getCurrentCover() instanceof KaraokeCover);
        list.getChildAt(0).performClick();
        // Idling lets the row click's posted work run, so the sing-now-or-later dialog is the
        // latest dialog when answer reads it.
        shadowOf(Looper.getMainLooper()).idle();
        return onboarding;
    }

    private static void answer(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theGiftSongSungNowOpensItsLoading() throws Exception {
        OnBoardingActivity onboarding = onboardingAfterSignUp("fay");
        // The previewed song's uuid is read before answering, to compare with the song in the
        // pending record.
        String previewed = ((KaraokeCover) app().coverPlayerController().getCurrentCover()).getKaraokeUuid();
        answer(DialogInterface.BUTTON_POSITIVE);

        Intent loading = nextActivity(onboarding);
        assertEquals(LoadingActivity.class.getName(), loading.getComponent().getClassName());
        RecordIntent record = loading.getParcelableExtra("LoadingActivity.Extras.EXTRA_PENDING_RECORD");
        assertEquals(previewed, record.getKaraokeId());
    }

    @Test
    public void theGiftSongSungLaterIsOfferedThenUnlockedAtHome() throws Exception {
        OnBoardingActivity onboarding = onboardingAfterSignUp("gus");
        answer(DialogInterface.BUTTON_NEGATIVE);
        // Answering later stores the gift song's id, which home later clears once it has unlocked
        // the song.
        final String gift = UserPrefs.getOnboardingKaraokeId(context);

        StoreOfferActivity offer = Robolectric.buildActivity(StoreOfferActivity.class, nextActivity(onboarding)).setup().get();
        // Denying the store offer moves on to home, whose setup does the unlocking.
        offer.findViewById(R.id.activity_store_offer_deny_btn).performClick();
        Robolectric.buildActivity(HomeActivity.class, nextActivity(offer)).setup();
        waitFor(() -> UserPrefs.getOnboardingKaraokeId(context) == null);

        final BasicUser[] me = new BasicUser[1];
        // me[0] is read straight after this call, so the assertion needs onUserLoaded to have run
        // before fetchCurrentUser returns.
        app().userManager().fetchCurrentUser(new CurrentUserCallback() {
            @Override
            public void onUserLoaded(BasicUser user) {
                me[0] = user;
            }
        });
        assertTrue(me[0].getOwnedItem().getOwnedKaraoke().contains(gift));
    }
}
