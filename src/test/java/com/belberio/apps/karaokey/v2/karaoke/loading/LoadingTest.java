/*
 * Runs LoadingActivity for a free song, from the microphone request through to KaraokeActivity. It
 * grants the permission in the order Android would, waits for the low-quality stems, and switches
 * to high quality. That finishes the screen and starts a new one, which must load again. The new
 * screen waits for headphones, and a sticky headset broadcast lets it open the karaoke with the
 * instrumental and lead vocal tracks loaded and the instrumental file saved.
 */
package com.belberio.apps.karaokey.v2.karaoke.loading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.widget.RadioButton;
import android.content.pm.PackageManager;

import com.belberio.apps.karaokey.SingerTestCase;
import com.belberio.apps.karaokey.activities.karaoke.KaraokeActivity;
import com.belberio.apps.karaokey.config.MyApp;
import com.belberio.apps.karaokey.models.AudioTrack;
import com.belberio.apps.karaokey.models.record.RecordIntent;
import com.belberio.apps.yousing.R;

import org.junit.Test;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

public class LoadingTest extends SingerTestCase {

    @Test
    public void loadingAskForTheMicrophoneDownloadsLyricsAndStemsThenOpensTheKaraoke() throws Exception {
        startAsSinger("loader");
        // The start reports success and starts LoadingActivity on the application, where the next
        // line picks it up.
        assertTrue(LoadingActivity.startWithPendingRecord(context, new RecordIntent(1, FREE_SONG, 1023, 1)));
        Intent intent = shadowOf(app).getNextStartedActivity();
        ActivityController<LoadingActivity> controller = Robolectric.buildActivity(LoadingActivity.class, intent).setup();
        final LoadingActivity activity = controller.get();
        // The first permission the screen asks for is the microphone.
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // the system's permission screen covers the loading screen while the singer grants it
        shadowOf(activity).getNextStartedActivity();
        controller.pause();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // The result is delivered with request code 2 between pause and resume, the order in which
        // Android returns from its permission screen.
        activity.onRequestPermissionsResult(2, new String[]{Manifest.permission.RECORD_AUDIO},
                new int[]{PackageManager.PERMISSION_GRANTED});
        controller.resume();

        // the low quality stems are loaded; the singer picks the high quality, which loads again
        await(() -> !MyApp.from(context).getAppComponent().audioPlayerCache().getPlayers(FREE_SONG).isEmpty(), 10);
        // Tapping the slow-connection banner opens the quality choice; picking high quality brings
        // up a confirm dialog, found under the tag "".
        activity.findViewById(R.id.container_slow_connection).performClick();
        ((RadioButton) activity.findViewById(R.id.radio_high_quality)).setChecked(true);
        frames(100);
        DialogFragment confirm = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("");
        ((AlertDialog) confirm.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        frames(16);
        // Confirming high quality finishes this screen and starts a new LoadingActivity to load
        // again.
        assertTrue(activity.isFinishing());
        // as Android does: the finished screen pauses, the new one starts, the old one goes
        controller.pause();
        final LoadingActivity again = Robolectric.buildActivity(LoadingActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        // The old screen is stopped and destroyed only after the new one is set up.
        controller.stop().destroy();

        // no headphones: the singer is asked to plug them in, and does
        await(() -> again.getSupportFragmentManager().findFragmentByTag("NoHeadsetsDialog") != null, 10);
        // The broadcast is sticky, so a receiver registered after it is sent still gets it; state
        // 1 and microphone 1 describe a headset with a microphone.
        context.sendStickyBroadcast(new Intent(AudioManager.ACTION_HEADSET_PLUG).putExtra("state", 1).putExtra("microphone", 1));
        await(() -> shadowOf(again).peekNextStartedActivity() != null, 10);
        Intent karaoke = shadowOf(again).getNextStartedActivity();
        assertEquals(KaraokeActivity.class.getName(), karaoke.getComponent().getClassName());
        Set<String> tracks = new HashSet<>();
        for (AudioTrack track : MyApp.from(context).getAppComponent().audioPlayerCache().getPlayers(FREE_SONG).keySet()) {
            tracks.add(track.getName());
        }
        // The cache holds exactly the instrumental and lead vocal tracks for the song, compared as
        // names in a set.
        assertEquals(new HashSet<>(Arrays.asList("instrumental", "lead_vocal1")), tracks);
        // The instrumental stem was written under raw/karaoke in the files directory and is not
        // empty.
        assertTrue(new File(context.getFilesDir(), "raw/karaoke/" + FREE_SONG + "/instrumental").length() > 0);
    }
}
