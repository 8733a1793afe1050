package com.belberio.apps.karaokey;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;

import com.belberio.apps.karaokey.config.MyApp;
import com.belberio.apps.karaokey.models.record.RecordIntent;
import com.belberio.apps.karaokey.services.KaraokeUpdateService;
import com.belberio.apps.karaokey.v2.home.HomeActivity;
import com.belberio.apps.karaokey.v2.karaoke.loading.LoadingActivity;
import com.belberio.apps.karaokey.v2.login.LoginActivity;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowChoreographer;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/**
 * The singing jobs start from a signed-up singer whose session the launcher screen found, with
 * the shipped catalogue imported by the service the start launches.
 */
public abstract class SingerTestCase extends AppTestCase {

    /** Free, 60 credits, 125 credits. */
    protected static final String FREE_SONG = "005a1100-0000-0040-0080-000000000003";
    protected static final String SONG_60 = "005a1100-0000-0040-0080-000000000001";
    protected static final String SONG_125 = "005a1100-0000-0040-0080-000000000002";

    protected final Application app = (Application) context;

    /**
     * Frames come with the clock, as on a device: the karaoke screen's lyrics animator never
     * ends, and frames delivered at once would keep the looper busy for good.
     */
    @Before
    public void framesComeWithTheClock() {
        ShadowChoreographer.setPaused(true);
    }

    /** Lets the screen run for that long, frame by frame. */
    protected static void frames(long millis) {
        for (long t = 0; t < millis; t += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(16, TimeUnit.MILLISECONDS);
        }
    }

    /** Runs the main looper (and its clock) until the condition holds, for work that takes seconds. */
    protected static void await(Callable<Boolean> condition, int seconds) throws Exception {
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            frames(16);
            Thread.sleep(16);
        }
    }

    /**
     * With headphones plugged in and the microphone granted, loads the karaoke through
     * LoadingActivity as the selection screen starts it; returns the intent it opens.
     */
    protected Intent load(RecordIntent record) throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        context.sendStickyBroadcast(new Intent(AudioManager.ACTION_HEADSET_PLUG).putExtra("state", 1).putExtra("microphone", 1));
        LoadingActivity.startWithPendingRecord(context, record);
        final Activity loading = Robolectric.buildActivity(LoadingActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        await(() -> shadowOf(loading).peekNextStartedActivity() != null, 30);
        return shadowOf(loading).getNextStartedActivity();
    }

    protected String startAsSinger(String name) throws Exception {
        String login = signUp(name);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Robolectric.buildActivity(LoginActivity.class, launch).setup();
        Robolectric.buildService(KaraokeUpdateService.class, shadowOf(app).getNextStartedService())
                .create().startCommand(0, 1);
        // the launcher found the session and opened home
        await(() -> shadowOf(app).peekNextStartedActivity() != null
                && MyApp.from(context).getAppComponent().karaokeCatalog().findKaraoke(SONG_125) != null, 30);
        assertEquals(HomeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        shadowOf(app).clearNextStartedActivities();
        return login;
    }
}
