/*
 * Plays all tracks of one karaoke in step with a voice recorder, and moves the lyrics, progress
 * bar and timer from the first player's position. An ObjectAnimator with unbounded duration serves
 * as a per-frame tick calling setLyricsProgress. Playback is started with play or resume and
 * stopped with pause, audio focus being requested and given up alongside. finishRecording ends a
 * session by stopping everything and either saving a RawRecord and opening AfterRecordActivity or
 * deleting the voice file, then finishing the activity. It must be built after the activity's
 * content view is set, since the constructor looks up views there.
 */
package com.belberio.apps.karaokey.activities.karaoke;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.ViewTreeObserver;
import android.widget.TextView;
import android.widget.Toast;

import com.belberio.apps.karaokey.activities.afterrecord.AfterRecordActivity;
import com.belberio.apps.karaokey.config.AppComponent;
import com.belberio.apps.karaokey.config.MyApp;
import com.belberio.apps.karaokey.managers.audio.AudioPlayerCache;
import com.belberio.apps.karaokey.managers.audio.AudioRecorderHolder;
import com.belberio.apps.karaokey.managers.audio.HeadsetMonitor;
import com.belberio.apps.karaokey.managers.lyrics.LyricsManager;
import com.belberio.apps.karaokey.managers.record.RecordManager;
import com.belberio.apps.karaokey.managers.storage.VoiceStorage;
import com.belberio.apps.karaokey.models.AudioTrack;
import com.belberio.apps.karaokey.models.record.RawRecord;
import com.belberio.apps.karaokey.models.record.RecordIntent;
import com.belberio.apps.karaokey.models.record.RecordIntentForProposal;
import com.belberio.apps.karaokey.soundsystem.batch.BatchUtils;
import com.belberio.apps.karaokey.soundsystem.bufferaudioplayer.BufferAudioPlayerInterface;
import com.belberio.apps.karaokey.soundsystem.bufferaudioplayer.BufferAudioPlayerObserver;
import com.belberio.apps.karaokey.soundsystem.bufferaudiorecorder.BufferAudioRecorderInterface;
import com.belberio.apps.karaokey.v2.util.Preconditions;
import com.belberio.apps.karaokey.views.FlatProgressBar;
import com.belberio.apps.karaokey.views.lyrics.LyricsTrack;
import com.belberio.apps.karaokey.views.lyrics.LyricsView;
import com.belberio.apps.yousing.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class KaraokePlayer implements AudioManager.OnAudioFocusChangeListener, BufferAudioPlayerObserver {

    /**
     * Stays 0.5 unless setInstrumentVolume changes it, and is stored in the saved RawRecord.
     */
    private float instrumentVolume = 0.5f;

    // state flags
    private boolean recordChorus;
    private boolean recordLeadVocal;
    private boolean hasChorus;
    private boolean hasLeadVocal;
    private boolean isGroupSession;
    private boolean hasHeadsets;
    boolean isPlaying;
    int lastSecond;
    private boolean keepRecord = false;

    // single players and map<audio track, player>
    private Map<AudioTrack, BufferAudioPlayerInterface> playersByTrack;
    /**
     * Built from the map values; element 0 is the only observed player and the source of position,
     * so the map's iteration order decides which track that is.
     */
    final List<BufferAudioPlayerInterface> players;
    private final List<BufferAudioRecorderInterface> recorders;
    private final String recordPath;

    // views
    final KaraokeActivity activity;
    final LyricsView lyricsView;
    final TextView timeText;
    final FlatProgressBar progressBar;

    ObjectAnimator lyricsAnimator;
    final AudioManager audioManager;

    // managers
    private final AudioRecorderHolder recorderManager;
    private final AudioPlayerCache playerManager;
    private final RecordManager recordRepository;
    private final VoiceStorage recordFileManager;
    private final RecordIntent recordIntent;
    private List<String> trackNames;
    /**
     * Holds only instrument tracks, each set to true; saveState writes its keys and values as two
     * parallel arrays.
     */
    private HashMap<String, Boolean> trackEnabled;

    KaraokePlayer(KaraokeActivity activity, RecordIntent recordIntent, HeadsetMonitor headsetMonitor) {
        Preconditions.checkNotNull(activity);
        Preconditions.checkNotNull(recordIntent);

        this.recordIntent = recordIntent;
        this.activity = activity;

        final AppComponent appComponent = MyApp.from(activity).getAppComponent();
        final LyricsManager lyricsManager = appComponent.lyricsManager();
        recordFileManager = appComponent.voiceStorage();
        playerManager = appComponent.audioPlayerCache();
        recordRepository = appComponent.recordManager();
        recorderManager = appComponent.audioRecorderHolder();

        LyricsTrack karaokeLyrics = lyricsManager.getLyrics(recordIntent.getKaraokeId(), recordIntent.getLyricsPart());

        lyricsView = (LyricsView) activity.findViewById(R.id.activity_karaoke_lyrics_view);
        timeText = (TextView) activity.findViewById(R.id.activity_karaoke_tv_time);
        progressBar = (FlatProgressBar) activity.findViewById(R.id.activity_karaoke_flat_progress_bar);

        // init players
        playersByTrack = playerManager.getPlayers(recordIntent.getKaraokeId());
        players = new ArrayList<>(playersByTrack.values());
        // Throws IndexOutOfBoundsException for an empty map; KaraokeActivity checks for that
        // before creating this player.
        players.get(0).setBufferAudioPlayerObserver(this);

        // The voice file is created per RecordIntent, and restart reopens a recorder on this same
        // path.
        recordPath = recordFileManager.createVoiceFile(recordIntent).getAbsolutePath();
        BufferAudioRecorderInterface recorder = recorderManager.getRecorder(recordPath);
        recorders = new ArrayList<>();
        recorders.add(recorder);

        trackNames = new ArrayList<>();
        collectTrackNames();
        trackEnabled = new HashMap<>();
        // trackNames must be filled before these two steps, which scan it.
        enableInstrumentTracks();
        detectVocalTracks();

        lyricsAnimator = ObjectAnimator.ofFloat(this, "lyricsProgress", 0, 1);
        // With a duration of Long.MAX_VALUE the animation never ends by itself; the progress value
        // is ignored and setLyricsProgress reads the real position from the player.
        lyricsAnimator.setDuration(Long.MAX_VALUE);

        ViewTreeObserver viewTreeObserver = lyricsView.getViewTreeObserver();
        if (viewTreeObserver.isAlive()) {
            viewTreeObserver.addOnGlobalLayoutListener(new PlayerLayoutListener(this, karaokeLyrics));
        }

        audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);

        // Headset presence is captured only when the intent's record type equals 3; otherwise
        // hasHeadsets stays false.
        isGroupSession = this.recordIntent.getRecordType() == 3;
        if (isGroupSession) {
            hasHeadsets = headsetMonitor.isPlugged();
        }
    }

    public void saveState(Bundle outState) {
        outState.putStringArray("KaraokePlayer.Extra.KEY_FILE_TYPE", trackEnabled.keySet().toArray(
                new String[trackEnabled.keySet().size()]));
        // Keys and values of the same unchanged HashMap are iterated in the same order, so the two
        // arrays stay aligned index by index.
        outState.putBooleanArray("KaraokePlayer.Extra.KEY_IS_INSTRUMENT_VALID", getValidFlags());
    }

    public void restoreState(Bundle inState) {
        String[] trackNames = inState.getStringArray("KaraokePlayer.Extra.KEY_FILE_TYPE");
        boolean[] flags = inState.getBooleanArray("KaraokePlayer.Extra.KEY_IS_INSTRUMENT_VALID");

        Preconditions.checkNotNull(trackNames);
        Preconditions.checkNotNull(flags);

        // Expects the two arrays written by saveState; restored entries overwrite the ones set in
        // the constructor.
        for (int i = 0; i < trackNames.length; i++) {
            trackEnabled.put(trackNames[i], flags[i]);
        }
    }

    private boolean[] getValidFlags() {
        boolean[] flags = new boolean[trackEnabled.values().size()];
        int h = 0;
        for (boolean b : trackEnabled.values()) {
            flags[h] = b;
            h++;
        }
        return flags;
    }

    private void enableInstrumentTracks() {
        // Every track other than chorus and lead_vocal1 counts as an instrument track.
        for (String trackName : trackNames) {
            if (!trackName.equals("chorus")
                    && !trackName.equals("lead_vocal1")) {
                trackEnabled.put(trackName, true);
            }
        }
    }

    private void collectTrackNames() {
        for (AudioTrack audioTrack : playersByTrack.keySet()) {
            trackNames.add(audioTrack.getName());
        }
    }

    private void detectVocalTracks() {
        for (String trackName : trackNames) {
            if (trackName.equals("chorus")) {
                hasChorus = true;
            } else if (trackName.equals("lead_vocal1")) {
                hasLeadVocal = true;
            }
        }
    }

    @Override
    public void onBufferAudioPlayerPlayStateChanged(int playerId, int playState) {
        // unused
    }

    @Override
    public void onBufferAudioPlayerVolumeChanged(int playerId, float volume) {
        // unused
    }

    @Override
    public void onBufferAudioPlayerMetaDataExtracted(int playerId, int duration) {
        // unused
    }

    @Override
    public void onBufferAudioPlayerExtractionComplete(int playerId) {
        //unused
    }

    @Override
    public void onBufferAudioPlayerLoadFailed(int playerId, int errorCode) {
        //unused
    }

    @Override
    public void onBufferAudioPlayerEndOfTrack(int playerId) {
        // Posts the end-of-track work to the UI thread, whatever thread delivers this callback.
        activity.runOnUiThread(new KaraokePlayerRunnable(this));
    }

    @Override
    public void onBufferAudioPlayerFxStateChanged(int playerId, int i, boolean state) {
        // unused
    }

    @Override
    public void onBufferAudioPlayerMuteStateChanged(int playerId, int status) {
        // unused
    }

    void setRecordChorus(boolean recordChorus) {
        this.recordChorus = recordChorus;
    }

    void setRecordLeadVocal(boolean recordLeadVocal) {
        this.recordLeadVocal = recordLeadVocal;
    }

    boolean shouldKeepRecord() {
        return keepRecord;
    }

    void setKeepRecord(boolean keepRecord) {
        this.keepRecord = keepRecord;
    }

    /**
     * Stops the recording and finishes the activity, either discarding the record
     * or saving it and launching <b>AfterRecordActivity</b>.
     */
    void finishRecording() {
        // stop the lyrics
        lyricsAnimator.cancel();

        // stop the players & reset times
        BatchUtils.pauseAudioBufferComponents(players, null);
        BatchUtils.setAudioBufferPlayersPosition(players, 0);

        players.get(0).setBufferAudioPlayerObserver(null);

        // release the recording
        recorderManager.release();

        isPlaying = false;

        // Without keepRecord, a group proposal sung without headsets is discarded with a toast,
        // and any other recording is saved with the current volume and record flags before
        // AfterRecordActivity opens; with keepRecord set, the file is deleted.
        if (!keepRecord) {
            if (isGroupSession && !hasHeadsets && recordIntent instanceof RecordIntentForProposal) {
                Toast.makeText(activity, R.string.karaoke_sing_group_without_headsets,
                        Toast.LENGTH_LONG).show();
                discardRecord();
            } else {
                RawRecord record = new RawRecord(recordIntent, recordPath, instrumentVolume,
                        recordChorus, recordLeadVocal);
                recordRepository.saveRawRecord(record);
                AfterRecordActivity.start(activity, record);
            }
        } else {
            discardRecord();
        }

        activity.finish();
    }

    void play() {
        // Calls while already playing are ignored; play starts the components from their position,
        // while resume uses the batch resume call.
        if (!isPlaying) {
            isPlaying = true;

            audioManager.requestAudioFocus(this,
                    AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN);

            BatchUtils.playAudioBufferComponents(players, recorders);
            lyricsAnimator.start();
            activity.setHomeIndicator(R.drawable.ic_pause_24dp);
        }
    }

    /**
     * Restart the player without reloading it
     */
    void restart() {
        // Only acts while stopped: players go back to 0, the recorder is released and a new one
        // opened on the same path before playing from the start.
        if (!isPlaying) {
            // reset player position
            BatchUtils.setAudioBufferPlayersPosition(players, 0);

            // release the recording
            recorders.clear();
            recorderManager.release();
            lyricsView.reset();

            BufferAudioRecorderInterface recorder = recorderManager.getRecorder(recordPath);
            recorders.add(recorder);
            play();
        }
    }

    void resume() {
        if (!isPlaying) {
            audioManager.requestAudioFocus(this,
                    AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN);

            isPlaying = true;
            BatchUtils.resumeAudioBufferComponents(players, recorders);
            lyricsAnimator.start();
            activity.setHomeIndicator(R.drawable.ic_pause_24dp);
        }
    }

    void setTrackMuted(String target, boolean mutePlayback) {
        // Applies to every track whose name matches, so duplicate names are all muted or unmuted
        // together.
        for (AudioTrack track : playersByTrack.keySet()) {
            if (track.getName().equals(target)) {
                if (mutePlayback) {
                    playersByTrack.get(track).mute();
                } else {
                    playersByTrack.get(track).unmute();
                }
            }
        }
    }

    void setTrackVolume(String target, float volume) {
        for (AudioTrack track : playersByTrack.keySet()) {
            if (track.getName().equals(target)) {
                playersByTrack.get(track).setVolume(volume);
            }
        }
    }

    void setInstrumentVolume(float volume) {
        instrumentVolume = volume;
        // Sets the same volume on every track except chorus and lead_vocal1.
        for (AudioTrack track : playersByTrack.keySet()) {
            String trackName = track.getName();
            if (!trackName.equals("chorus")
                    && !trackName.equals("lead_vocal1")) {
                playersByTrack.get(track).setVolume(volume);
            }
        }
    }

    boolean isPlaying() {
        return isPlaying;
    }

    void onStop() {
        // During a configuration change only audio focus is given up, leaving isPlaying and the
        // players as they are.
        if (activity.isChangingConfigurations()) {
            audioManager.abandonAudioFocus(this);
        } else {
            pause();
            audioManager.abandonAudioFocus(this);
        }
    }

    void pause() {
        // During a configuration change the lyrics tick and audio focus stop but isPlaying and the
        // players are left untouched; otherwise only a playing session is paused and the home icon
        // set back to play.
        if (activity.isChangingConfigurations()) {
            audioManager.abandonAudioFocus(this);
            lyricsAnimator.cancel();
        } else if (isPlaying) {
            isPlaying = false;

            // stop the lyrics animator
            lyricsAnimator.cancel();

            audioManager.abandonAudioFocus(this);
            // stop the players
            BatchUtils.pauseAudioBufferComponents(players, recorders);
            activity.setHomeIndicator(R.drawable.ic_play_24dp);
        }
    }

    void discardRecord() {
        // Releases lyrics, cached players and recorder, then deletes the voice file for this
        // intent.
        release();
        recordFileManager.deleteVoiceFile(recordIntent);
    }

    void setLyricsVisibility(int visibility) {
        lyricsView.setVisibility(visibility);
    }

    void setLyricsAlpha(float alpha) {
        lyricsView.setAlpha(alpha);
    }

    private void release() {
        // cancel lyrics animator
        lyricsAnimator.cancel();

        // release player
        playerManager.clear();

        // release recorder
        recorderManager.release();
    }

    @SuppressWarnings("unused")
    public void setLyricsProgress(float progress) {
        BufferAudioPlayerInterface player = players.get(0);

        // Example: position 30000 ms of a 120000 ms track gives progress 0.25 and second 30, shown
        // as 0:30; the float duration keeps the division from truncating.
        float duration = getTrackDuration();
        int position = player.getPosition();

        lyricsView.setProgress(position);
        progressBar.setProgress(position / duration);

        // update the timer only on a second change
        int second = (position / 1000);
        // lastSecond starts at 0, so the timer text is first set by this method at second 1.
        if (second != lastSecond) {
            lastSecond = second;
            String time = formatTime(lastSecond);
            timeText.setText(time);
        }
    }

    public float getInstrumentVolume() {
        // Returns the volume of the first instrument track met in map order, or -1 when the
        // karaoke has only vocal tracks.
        for (AudioTrack track : playersByTrack.keySet()) {
            if (!track.getName().equals("chorus")
                    && !track.getName().equals("lead_vocal1")) {
                return playersByTrack.get(track).getVolume();
            }
        }
        return -1;
    }

    public float getTrackVolume(String target) {
        for (AudioTrack track : playersByTrack.keySet()) {
            if (track.getName().equals(target)) {
                return playersByTrack.get(track).getVolume();
            }
        }
        // -1 signals that no track has that name.
        return -1;
    }

    private int getTrackDuration() {
        // Uses the first player reporting a nonzero duration and throws if every one reports 0.
        for (BufferAudioPlayerInterface player : players) {
            int duration = player.getDuration();
            if (duration != 0) {
                return duration;
            }
        }
        throw new IllegalStateException("All buffer audio player durations are equal to 0");
    }

    public boolean isGroupSession() {
        return isGroupSession;
    }

    public boolean hasChorus() {
        return hasChorus;
    }

    public boolean hasLeadVocal() {
        return hasLeadVocal;
    }

    public void updateHeadsetState(boolean isPlugged) {
        // Can only clear the flag; a plugged headset never sets it back here.
        if (!isPlugged) {
            hasHeadsets = false;
        }
    }

    public boolean hasHeadsets() {
        return hasHeadsets;
    }

    public int getPosition() {
        return players.get(0).getPosition();
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        // Pauses on permanent or transient focus loss while playing; ducking and regained focus
        // are ignored, so playback does not resume by itself.
        if (isPlaying && (focusChange == AudioManager.AUDIOFOCUS_LOSS
                || focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT)) {
            pause();
        }
    }

    String formatTime(int time) {
        // Turns seconds into m:ss, e.g. 125 gives 2 minutes and 5 seconds, shown as 2:05; minutes
        // are not padded, so 600 gives 10:00.
        int minutes = time / 60;
        int hackedSeconds = (time - (minutes * 60));

        return minutes + ":" + (hackedSeconds < 10 ? "0" : "") + hackedSeconds;
    }
}
