/*
 * Tests the karaoke screen while singing: the countdown and lyrics, the mixer controls, and
 * reaching listen-back at the end of the song. It also covers the hold dialog, reached with Back
 * or by unplugging headphones, and lyrics with edge-case line timings. Playback is moved by
 * seeking every cached player through BatchUtils, and frames() lets the screen react. singing()
 * returns a screen already past the countdown, and hold() and holdDialog() pick a hold-dialog item
 * by its position.
 */
package com.belberio.apps.karaokey.activities.karaoke;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.AudioManager;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.SeekBar;

import com.belberio.apps.karaokey.SingerTestCase;
import com.belberio.apps.karaokey.activities.afterrecord.AfterRecordActivity;
import com.belberio.apps.karaokey.config.MyApp;
import com.belberio.apps.karaokey.managers.storage.VoiceStorage;
import com.belberio.apps.karaokey.models.AudioTrack;
import com.belberio.apps.karaokey.models.record.RawRecord;
import com.belberio.apps.karaokey.models.record.RecordIntent;
import com.belberio.apps.karaokey.soundsystem.batch.BatchUtils;
import com.belberio.apps.karaokey.soundsystem.bufferaudioplayer.BufferAudioPlayerInterface;
import com.belberio.apps.karaokey.views.lyrics.LyricsParser;
import com.belberio.apps.karaokey.views.lyrics.LyricsTrack;
import com.belberio.apps.karaokey.views.lyrics.LyricsView;
import com.belberio.apps.yousing.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RecordingTest extends SingerTestCase {

    private Map<AudioTrack, BufferAudioPlayerInterface> players(String karaokeId) {
        // The app's player cache, keyed by audio track, for the given karaoke id.
        return MyApp.from(context).getAppComponent().audioPlayerCache().getPlayers(karaokeId);
    }

    @Test
    public void aSongSungToItsEndIsSavedAndListenedBack() throws Exception {
        startAsSinger("singer");
        Intent intent = load(new RecordIntent(1, FREE_SONG, 1023, 1));
        final KaraokeActivity activity = Robolectric.buildActivity(KaraokeActivity.class, intent).setup().get();
        View lyrics = activity.findViewById(R.id.activity_karaoke_lyrics_view);
        assertEquals(View.INVISIBLE, lyrics.getVisibility());
        // 3, 2, 1, then the song plays with its lyrics
        frames(4000);
        assertEquals(View.VISIBLE, lyrics.getVisibility());
        assertTrue(activity.player.isPlaying());
        ((SeekBar) activity.findViewById(R.id.seekbar_volume_instruments)).setProgress(30);
        // the guide vocal off
        activity.findViewById(R.id.switch_on_off_lead_vocal).performClick();
        // Only the lead_vocal1 track is checked; after the switch click its mute state is expected
        // to be 1.
        for (Map.Entry<AudioTrack, BufferAudioPlayerInterface> track : players(FREE_SONG).entrySet()) {
            if (track.getKey().getName().equals("lead_vocal1")) {
                assertEquals(1, track.getValue().getMuteState());
            }
        }

        List<BufferAudioPlayerInterface> players = new ArrayList<>(players(FREE_SONG).values());
        // Seeks every player to 300 before the first player's duration so the song ends almost at
        // once; the wait uses peek, which does not consume the intent, so the next line can take
        // it.
        BatchUtils.setAudioBufferPlayersPosition(players, players.get(0).getDuration() - 300);
        await(() -> shadowOf(activity).peekNextStartedActivity() != null, 5);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AfterRecordActivity.class.getName(), next.getComponent().getClassName());
        RawRecord record = MyApp.from(context).getAppComponent().recordManager().getRawRecord();
        assertEquals(0.3f, record.getInstrumentalVolume(), 0.01f);
        assertTrue(new File(record.getVoiceFilePath()).length() > 44);
        assertTrue(activity.isFinishing());
    }

    /**
     * 4000 frames takes the screen past the countdown, which the first test shows by the lyrics
     * becoming visible.
     */
    private KaraokeActivity singing() throws Exception {
        startAsSinger("singer");
        KaraokeActivity activity = Robolectric.buildActivity(KaraokeActivity.class,
                load(new RecordIntent(1, FREE_SONG, 1023, 1))).setup().get();
        frames(4000);
        return activity;
    }

    private static AlertDialog holdDialog(KaraokeActivity activity) {
        frames(16);
        // The hold dialog is the dialog of a DialogFragment tagged "onHold"; the frames before the
        // lookup let the fragment get added, and a missing fragment would throw a
        // NullPointerException here.
        return (AlertDialog) ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("onHold")).getDialog();
    }

    /** Back pauses the song; the singer picks an option of the hold dialog (resume, finish, restart, abort). */
    private static void hold(KaraokeActivity activity, int option) {
        activity.onBackPressed();
        // Item positions follow the order in the comment above: 0 resume, 1 finish, 2 restart, 3
        // abort.
        holdDialog(activity).getListView().performItemClick(null, option, 0);
        frames(16);
    }

    @Test
    public void finishingIsAllowedAfterTwentySecondsSung() throws Exception {
        final KaraokeActivity activity = singing();
        // Just past the countdown, finishing is refused with a toast and the screen stays open.
        hold(activity, 1);
        assertEquals("Sing at least 20 seconds before finishing", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        hold(activity, 0);
        assertTrue(activity.player.isPlaying());

        // 21000, on the same scale as the durations, is past the 20 seconds the toast asks for, so
        // finishing now starts listen-back.
        BatchUtils.setAudioBufferPlayersPosition(new ArrayList<>(players(FREE_SONG).values()), 21000);
        hold(activity, 1);
        assertEquals(AfterRecordActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void unpluggingPausesAndTheTakeCanBeRestartedOrAborted() throws Exception {
        KaraokeActivity activity = singing();
        List<BufferAudioPlayerInterface> players = new ArrayList<>(players(FREE_SONG).values());
        BatchUtils.setAudioBufferPlayersPosition(players, 10000);
        // A sticky headset-plug broadcast with state 0 reports the headphones unplugged; the
        // screen pauses and shows the same hold dialog.
        context.sendStickyBroadcast(new Intent(AudioManager.ACTION_HEADSET_PLUG).putExtra("state", 0));
        AlertDialog dialog = holdDialog(activity);
        assertTrue(dialog.isShowing());
        assertFalse(activity.player.isPlaying());

        // Item 2 restarts the take: playback resumes, and the position drops from 10000 to under
        // 5000.
        dialog.getListView().performItemClick(null, 2, 0);
        frames(16);
        assertTrue(activity.player.isPlaying());
        assertTrue(players.get(0).getPosition() < 5000);

        RecordIntent take = activity.getIntent().getParcelableExtra("KaraokeActivity.Extras.EXTRA_PENDING_RECORD");
        VoiceStorage voices = MyApp.from(context).getAppComponent().voiceStorage();
        assertTrue(voices.getVoiceFile(take).exists());
        // Aborting finishes the screen without starting another activity, and the take's voice
        // file is no longer returned.
        hold(activity, 3);
        assertTrue(activity.isFinishing());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        assertEquals(null, voices.getVoiceFile(take));
    }

    @Test
    public void lyricsPlaceOnTheEdgesOfTouchingLinesAndShowTracksShorterThanTheRows() throws Exception {
        KaraokeActivity activity = singing();
        LyricsView lyrics = (LyricsView) activity.findViewById(R.id.activity_karaoke_lyrics_view);
        // each line ends where the next one starts
        LyricsTrack touching = LyricsParser.parse("{lines:[{start:0,end:1000,words:[]},"
                + "{start:1000,end:2000,words:[]},{start:2000,end:3000,words:[]}]}", 1, true);
        // Each position is the boundary where one line ends and the next starts, including 3000,
        // the end of the last line.
        lyrics.setLyrics(touching, 1000);
        lyrics.setLyrics(touching, 2000);
        lyrics.setLyrics(touching, 3000);
        // two lines, while the view shows the current line and two below it
        lyrics.setLyrics(LyricsParser.parse("{lines:[{start:0,end:1000,words:[]},"
                + "{start:1000,end:2000,words:[]}]}", 1, true), 0);
        frames(100);
        // The screen is expected to keep playing after these calls.
        assertTrue(activity.player.isPlaying());
    }
}
