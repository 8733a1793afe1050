/*
 * Checks two prompts on a home screen reached through the launcher with a signed-up user.
 * launchHome drives the path from LoginActivity to HomeActivity. The placement test looks only at
 * tracking entries added after launch. The rating test makes the rating allowed, uploads one
 * pending record so an action counts as done, and resumes home so the prompt can show. It then
 * presses rate, which should open the store and stop further prompts.
 */
package com.belberio.apps.karaokey.v2.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;

import com.belberio.apps.karaokey.managers.tapjoy.TapjoyManager;
import com.belberio.apps.karaokey.services.RecordUploaderService;
import com.belberio.apps.karaokey.v2.SongsTestCase;
import com.belberio.apps.karaokey.v2.login.LoginActivity;
import com.belberio.apps.karaokey.v2.rating.RatingManager;
import com.belberio.apps.yousing.R;
import com.tapjoy.Tapjoy;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.List;

/** Home as the launcher opens it for a kept session: its launch placement and rating prompt. */
public class HomePromptsTest extends SongsTestCase {

    /**
     * Signs up, starts LoginActivity with the launcher's own intent, and builds HomeActivity from
     * the intent LoginActivity starts. The wait uses peek so that intent is still there for
     * getNextStartedActivity to take.
     */
    private ActivityController<HomeActivity> launchHome() throws Exception {
        signUp("home");
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, launch).setup().get();
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        return Robolectric.buildActivity(HomeActivity.class, shadowOf(login).getNextStartedActivity()).setup();
    }

    @Test
    public void theAppLaunchPlacementShowsOncePerLaunch() throws Exception {
        // Only entries tracked after this index are searched, so events from earlier tests cannot
        // satisfy the wait.
        int before = Tapjoy.getTracked().size();
        launchHome();
        waitFor(() -> {
            List<String> tracked = Tapjoy.getTracked();
            return tracked.subList(before, tracked.size()).toString().contains("video AppLaunch");
        });
        // Once the placement has been shown, the app-launch flag is cleared, so the same launch
        // does not show it again.
        assertFalse(TapjoyManager.isAppLaunch(context));
    }

    @Test
    public void ratingIsOfferedAfterARecordIsPutOnlineAndRatingOpensTheStore() throws Exception {
        ActivityController<HomeActivity> home = launchHome();
        // the Rating placement has content: the prompt may show on a later resume after an action
        waitFor(() -> RatingManager.isRatingAllowed(context));
        pendingRecord();
        RecordUploaderService.start(context);
        runStartedService(RecordUploaderService.class);
        waitFor(() -> RatingManager.isActionDone(context));
        // The pause and resume pair runs home's resume path again, now that the action is done;
        // idling the main looper for 500 ms lets any delayed prompt appear.
        home.pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        DialogFragment rating = (DialogFragment) home.get().getSupportFragmentManager()
                .findFragmentByTag("RatingDialogFragment");
        rating.getDialog().findViewById(R.id.rating_dialog_rate_button).performClick();
        Intent store = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(context.getString(R.string.yousing_url_play_store), store.getDataString());
        // After the store is opened, the prompt is no longer due.
        assertFalse(RatingManager.shouldShowRating(context));
    }
}
