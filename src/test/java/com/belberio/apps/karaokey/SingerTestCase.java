package com.belberio.apps.karaokey;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.provider.Settings;

import com.belberio.apps.karaokey.activities.afterrecord.AfterRecordActivity;
import com.belberio.apps.karaokey.activities.karaoke.KaraokeActivity;
import com.belberio.apps.karaokey.config.MyApp;
import com.belberio.apps.karaokey.models.record.RecordIntent;
import com.belberio.apps.karaokey.soundsystem.batch.BatchUtils;
import com.belberio.apps.karaokey.soundsystem.bufferaudioplayer.BufferAudioPlayerInterface;
import com.belberio.apps.karaokey.v2.SongsTestCase;
import com.belberio.apps.karaokey.v2.home.HomeActivity;
import com.belberio.apps.karaokey.v2.karaoke.loading.LoadingActivity;
import com.belberio.apps.yousing.R;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/**
 * Singing starts from a signed-up singer whose session the launcher screen found, with
 * the shipped catalogue imported by the service the start launches; screens run frame by frame.
 */
public abstract class SingerTestCase extends SongsTestCase {

    /** Free, 60 credits, 125 credits. */
    protected static final String FREE_SONG = "005a1100-0000-0040-0080-000000000003";
    protected static final String SONG_60 = "005a1100-0000-0040-0080-000000000001";
    protected static final String SONG_125 = "005a1100-0000-0040-0080-000000000002";

    protected final Application app = (Application) context;
    /** The home screen the start opened. */
    protected Intent home;
    protected Singer me;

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

    protected void plugHeadphones() {
        context.sendStickyBroadcast(new Intent(AudioManager.ACTION_HEADSET_PLUG).putExtra("state", 1).putExtra("microphone", 1));
    }

    /**
     * With headphones plugged in and the microphone granted, loads the karaoke through
     * LoadingActivity as the selection screen starts it; returns the intent it opens.
     */
    protected Intent load(RecordIntent record) throws Exception {
        plugHeadphones();
        LoadingActivity.startWithPendingRecord(context, record);
        return loaded(shadowOf(app).getNextStartedActivity());
    }

    /** The loading screen of that intent run to its end (the microphone granted); what it opens. */
    protected Intent loaded(Intent loadingIntent) throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        final Activity loading = Robolectric.buildActivity(LoadingActivity.class, loadingIntent).setup().get();
        await(() -> shadowOf(loading).peekNextStartedActivity() != null, 30);
        return shadowOf(loading).getNextStartedActivity();
    }

    /**
     * Loads and sings the karaoke (the engine's players taken to the last moment of the song);
     * returns the intent of the listening screen the recording opens.
     */
    protected Intent sing(RecordIntent record) throws Exception {
        return sing(load(record), record.getKaraokeId());
    }

    protected Intent sing(Intent karaokeIntent, String karaokeId) throws Exception {
        final Activity karaoke = Robolectric.buildActivity(KaraokeActivity.class, karaokeIntent).setup().get();
        frames(4000);
        List<BufferAudioPlayerInterface> players = new ArrayList<>(
                MyApp.from(context).getAppComponent().audioPlayerCache().getPlayers(karaokeId).values());
        BatchUtils.setAudioBufferPlayersPosition(players, players.get(0).getDuration() - 300);
        await(() -> shadowOf(karaoke).peekNextStartedActivity() != null, 10);
        return shadowOf(karaoke).getNextStartedActivity();
    }

    /** Listens back to the recording and saves it; returns the listening screen. */
    protected Activity listenAndSave(Intent afterRecord) throws Exception {
        Activity activity = Robolectric.buildActivity(AfterRecordActivity.class, afterRecord).setup().get();
        // once the voice is loaded, the screen offers to calibrate
        await(() -> ShadowDialog.getLatestDialog() != null, 10);
        shadowOf(activity).clickMenuItem(R.id.menu_after_record_save);
        return activity;
    }

    /** An answer of the backend stand-in as JSON. */
    protected static JsonObject json(String answer) {
        return JsonParser.parseString(answer).getAsJsonObject();
    }

    /** A new singer at the app's start, home opened; the singer acts on the stand-in as {@link #me}. */
    protected void startAsSinger(String name) throws Exception {
        // a device has its Android id, which the app sends with its logins and credit claims
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "5ec0ffee" + name.hashCode());
        home = startSignedUp(name);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        shadowOf(app).clearNextStartedActivities();
        me = Singer.me(context, name);
        // from here frames come with the clock, as on a device: the karaoke screen's lyrics
        // animator never ends, and frames delivered at once would keep the looper busy for good
        ShadowChoreographer.setPaused(true);
    }
}
