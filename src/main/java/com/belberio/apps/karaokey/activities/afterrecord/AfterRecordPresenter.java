package com.belberio.apps.karaokey.activities.afterrecord;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import com.belberio.apps.karaokey.activities.FinalizeRecordActivity;
import com.belberio.apps.karaokey.config.AppComponent;
import com.belberio.apps.karaokey.config.MyApp;
import com.belberio.apps.karaokey.managers.audio.AudioPlayerCache;
import com.belberio.apps.karaokey.managers.group.GroupManager;
import com.belberio.apps.karaokey.managers.record.RecordManager;
import com.belberio.apps.karaokey.util.PreferencesHelper;
import com.belberio.apps.karaokey.models.AudioTrack;
import com.belberio.apps.karaokey.models.AudioTrackVolume;
import com.belberio.apps.karaokey.models.Karaoke;
import com.belberio.apps.karaokey.models.record.RawRecord;
import com.belberio.apps.karaokey.models.record.Record;
import com.belberio.apps.karaokey.models.record.RecordIntent;
import com.belberio.apps.karaokey.models.record.RecordIntentForProposal;
import com.belberio.apps.karaokey.models.record.RecordIntentFromOnBoarding;
import com.belberio.apps.karaokey.soundsystem.batch.BatchUtils;
import com.belberio.apps.karaokey.soundsystem.bufferaudioplayer.BufferAudioPlayer;
import com.belberio.apps.karaokey.soundsystem.bufferaudioplayer.BufferAudioPlayerInterface;
import com.belberio.apps.karaokey.soundsystem.bufferaudioplayer.BufferAudioPlayerObserver;
import com.belberio.apps.karaokey.soundsystem.latency.LatencyEngine;
import com.belberio.apps.karaokey.v2.login.LoginActivity;
import com.belberio.apps.karaokey.v2.login.LoginUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
 * -- Presenter für AfterRecordActivity --------------------------------------------
 */
@SuppressLint("UseSparseArrays")
public class AfterRecordPresenter implements BufferAudioPlayerObserver {

    /** The activity */
    AfterRecordActivity activity;

    /** The selected karaoke for this record */
    private Karaoke karaoke;

    /**
     * The list of audio track player
     */
    private Map<AudioTrack, BufferAudioPlayerInterface> tracks;
    /**
     * Same players as the values of tracks, in list form. It is rebuilt whenever tracks changes.
     */
    private List<BufferAudioPlayerInterface> trackPlayers;

    /**
     * The main player, for the recorded voice
     */
    private BufferAudioPlayerInterface mainPlayer;

    /**
     * Combined list of voice and audio track players
     */
    private List<BufferAudioPlayerInterface> allPlayers;

    /**
     * True if the players have to be started instead of resumed, false otherwise
     */
    private boolean needsStart;

    /**
     * The state of player, playing or not
     */
    private boolean playing;

    /**
     * The id of the selected voice fx
     */
    private short selectedFx;

    /**
     * The track audio player metadata
     */
    private int duration;

    /**
     * Record latency
     */
    private int latency;

    /**
     * The Recording raw stored for this record
     */
    private RawRecord rawRecord;

    /**
     * The track entries
     */
    private Map<Integer, TrackEntry> trackEntries;

    /**
     * The audio track manager
     */
    private final AudioPlayerCache audioTrackManager;

    /**
     * The record manager
     */
    final RecordManager recordManager;

    /**
     * The proposal service.
     */
    private final GroupManager groupManager;

    /** Whether we're waiting for the proposal save response */
    boolean proposalPending;

    /**
     * True if the karaoke contains a merged track, false otherwise
     */
    private boolean mergedTrackPresent;

    /**
     * Constructor of the presenter.
     *
     * @param activity  The activity of the presenter
     * @param rawRecord The raw record for this AfterRecord
     */
    public AfterRecordPresenter(AfterRecordActivity activity, RawRecord rawRecord) {
        // 1 - Initialize base fields
        this.activity = activity;
        this.rawRecord = rawRecord;
        // -1 means no voice FX is selected. setFx and restoreState use the same value.
        this.selectedFx = -1;
        // Initial latency is the headset latency read at construction time.
        this.latency = LatencyEngine.sHeadsetLatency;

        // 2 - Initialize selected karaoke
        AppComponent appComponent = ((MyApp) activity.getApplicationContext()).getAppComponent();
        audioTrackManager = appComponent.audioPlayerCache();
        recordManager = appComponent.recordManager();
        groupManager = appComponent.groupManager();
        this.karaoke = appComponent.karaokeCatalog().findKaraoke(rawRecord.getKaraokeId());

        // 3 - Initialize track players and and recorded voice player
        this.tracks = audioTrackManager.getPlayers(karaoke.getUuid());
        // The lead vocal must go before trackPlayers is built, so it is never played or listed.
        removeLeadVocal();
        this.trackPlayers = new ArrayList<>(tracks.values());
        this.mainPlayer = new BufferAudioPlayer(rawRecord.getVoiceFilePath());

        // 4 - Combine tracks and voice and initialize other fields.
        this.allPlayers = new ArrayList<>(trackPlayers);
        // allPlayers is the tracks followed by the voice player last. It is used for batch play,
        // pause and stop.
        this.allPlayers.add(mainPlayer);
        this.mainPlayer.setBufferAudioPlayerObserver(this);
        // Only the voice player and the first track player report to this presenter. This needs at
        // least one track; an empty list throws here.
        this.trackPlayers.get(0).setBufferAudioPlayerObserver(this);
        // True until the first resume, so that resume starts the players instead of resuming them.
        this.needsStart = true;
        this.trackEntries = new HashMap<>();

        // The recorded voice starts at half volume.
        this.mainPlayer.setVolume(0.5f);

        // 5 - Check if karaoke contain a merged track
        mergedTrackPresent = checkHasMergedTrack();
    }

    /**
     * Reload the track and prepared to restart the play.
     *
     * @param recordObject The object record
     * @param volume       The volume of the instrumentals
     */
    public void reloadTracks(RawRecord recordObject, float volume) {
        // Rebuilds tracks and both lists from the cache. The voice player is reused as-is.
        this.tracks = audioTrackManager.getPlayers(karaoke.getUuid());
        removeLeadVocal();
        this.trackPlayers = new ArrayList<>(tracks.values());
        this.allPlayers = new ArrayList<>(trackPlayers);
        this.allPlayers.add(mainPlayer);

        for (BufferAudioPlayerInterface audioPlayer : trackPlayers) {
            audioPlayer.setVolume(volume);
        }

        // Unlike the constructor, this guards the empty case, so an empty track set just leaves no
        // track observer.
        if (!trackPlayers.isEmpty()) {
            trackPlayers.get(0).setBufferAudioPlayerObserver(this);
        }

        this.trackEntries = new HashMap<>();
    }

    /**
     * Remove the lead vocal track from karaoke track list.
     */
    private void removeLeadVocal() {
        // Removes only the first track named lead_vocal1.
        for (AudioTrack track : tracks.keySet()) {
            if ("lead_vocal1".equals(track.getName())) {
                tracks.remove(track);
                // The break directly after remove is required. Continuing over the key set after a
                // removal would fail.
                break;
            }
        }
    }

    /**
     * Check if track list of karaoke contain a merged track.
     *
     * @return True if a merged track is present, false otherwise
     */
    private boolean checkHasMergedTrack() {
        // Runs after removeLeadVocal, so only the remaining tracks are checked.
        for (AudioTrack track : tracks.keySet()) {
            String name = track.getName();

            if ("proposalMerged".equals(name)
                    || "karaoke".equals(name)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Save the current state of the presenter
     *
     * @param outState The bundle to save the state
     */
    void saveState(Bundle outState) {
        // Only the playing flag and selected FX survive recreation. Player positions are not
        // saved.
        outState.putBoolean("AfterRecordActivity.Extra.EXTRA_IS_PLAYING", playing);
        outState.putShort("AfterRecordActivity.Extra.EXTRA_SELECTED_FX", selectedFx);
    }

    /**
     * Restore the last state of the presenter
     *
     * @param savedInstanceState The bundle with the state of the presenter
     */
    void restoreState(Bundle savedInstanceState) {
        this.playing = savedInstanceState.getBoolean("AfterRecordActivity.Extra.EXTRA_IS_PLAYING");
        // -1 is the default, so a bundle without the key restores "no FX".
        this.selectedFx = savedInstanceState.getShort("AfterRecordActivity.Extra.EXTRA_SELECTED_FX", (short) -1);
    }

    /**
     * Play all the playback components for AfterRecord
     */
    void play() {
        // The playing flag is set only by setPlaying and saveRecording, never by these methods.
        // Callers must keep it in step with the players.
        if (!playing) {
            BatchUtils.playAudioBufferComponents(allPlayers, null);
        }
    }

    /**
     * Pause all the playback components for AfterRecord
     */
    void pause() {
        if (playing) {
            BatchUtils.pauseAudioBufferComponents(allPlayers, null);
        }
    }

    /**
     * Resume all the playback components for AfterRecord
     */
    void resume() {
        if (!playing) {
            // After construction or end of track, needsStart forces a fresh play. Otherwise the
            // players resume from their positions.
            if (!needsStart) {
                BatchUtils.resumeAudioBufferComponents(allPlayers, null);
            } else {
                needsStart = false;
                BatchUtils.playAudioBufferComponents(allPlayers, null);
            }
        }
    }

    /**
     * Resume only tracks and not recorded voice
     */
    void resumeTracks() {
        // Same start/resume choice as resume, but the voice player is left untouched.
        if (!playing) {
            if (!needsStart) {
                BatchUtils.resumeAudioBufferComponents(trackPlayers, null);
            } else {
                needsStart = false;
                BatchUtils.playAudioBufferComponents(trackPlayers, null);
            }
        }
    }

    /**
     * Stop the playing of all playback components
     */
    void stop() {
        // Does nothing unless playing is true.
        if (playing) {
            BatchUtils.stopAudioBufferComponents(allPlayers, null);
        }
    }

    /**
     * Rewind the playback components for playing
     */
    void rewind() {
        // Seeks the tracks to 0 only while playing. The voice player is positioned separately.
        if (playing) {
            BatchUtils.setAudioBufferPlayersPosition(trackPlayers, 0);
        }
    }

    /**
     * Releases the players and the stored record state
     */
    void release() {
        this.stop();
        // Stopped unconditionally, since stop() skips all players when playing is false.
        this.mainPlayer.stop();
        // Cache cleared before the voice player is destroyed. The record intent and raw record are
        // dropped last.
        this.audioTrackManager.clear();
        this.mainPlayer.destroy();

        MyApp.from(activity).getAppComponent().voiceStorage().deleteVoiceFile(rawRecord.getRecordIntent());
        recordManager.saveRawRecord(null);
    }

    /**
     * Saves the final record into the main application to continue the saving
     */
    void saveRecording(float seekbarVolumeValue) {
        // Voice length over first-track length, rounded to two decimals. For example, 91234 /
        // 120000 = 0.76028, so 76.028 rounds to 76 and gives 0.76. A zero track duration makes
        // this infinite or NaN.
        float durationRatio = Math.round(((float) mainPlayer.getDuration()) / trackPlayers.get(0).getDuration() * 100) / 100f;

        // Volumes and the ratio are read before the players are stopped below.
        List<AudioTrackVolume> tracks = buildTrackVolumes();

        stop();
        mainPlayer.stop();
        Record record = new Record(rawRecord, selectedFx, seekbarVolumeValue, tracks, latency, durationRatio);

        // Cleared by hand because stop() does not change the flag.
        playing = false;
        this.audioTrackManager.clear();
        PreferencesHelper.setProfileUpdate(activity, true);

        RecordIntent recordIntent = record.getRecordIntent();

        // proposal record
        if (recordIntent instanceof RecordIntentForProposal) {
            // Proposal records are stored only after the server responds, in SaveProposalCallback.
            submitProposal(record);
        }
        // successful onboarding but not logged in yet
        else if (recordIntent instanceof RecordIntentFromOnBoarding
                && LoginUtils.getToken(activity) == null) {
            // save the record for later, when the user will be signed in
            recordManager.saveRawRecord(null);
            // Stored now so it is kept until after sign-in. The whole task is then replaced by
            // login.
            recordManager.saveRecord(record); // end user record

            LoginActivity.start(activity.getApplicationContext());
            activity.finishAffinity();
        }
        // end user record
        else {
            recordManager.saveRawRecord(null);
            recordManager.saveRecord(record);

            FinalizeRecordActivity.start(activity, record);
            activity.finish();
        }
    }

    /**
     * With an instrumental track, every other karaoke track is listed at the instrumental player's
     * volume. Without one, each loaded track is listed at its own volume.
     */
    private List<AudioTrackVolume> buildTrackVolumes() {
        List<AudioTrackVolume> trackVolumes = new ArrayList<>();
        AudioTrack instrumentalTrack = null;

        for (AudioTrack track : tracks.keySet()) {
            if ("instrumental".equals(track.getName())) {
                instrumentalTrack = track;
                break;
            }
        }

        if (instrumentalTrack != null) {
            BufferAudioPlayerInterface player = tracks.get(instrumentalTrack);

            // add all other tracks
            for (String trackName : karaoke.getTracks()) {
                // preview, lead_vocal1, guidevocal1 and instrumental are excluded by name.
                if (!"preview".equals(trackName)
                        && !"lead_vocal1".equals(trackName)
                        && !"guidevocal1".equals(trackName)
                        && !"instrumental".equals(trackName)) {
                    float volume = player.getVolume();
                    AudioTrackVolume trackVolume = new AudioTrackVolume(trackName, volume);
                    trackVolumes.add(trackVolume);
                }
            }
        } else {
            for (AudioTrack track : tracks.keySet()) {
                BufferAudioPlayerInterface trackAudioPlayer = tracks.get(track);
                String name = track.getName();
                // Mute state 1 forces 0. For example, volume 0.8 muted gives 0, and unmuted gives
                // 0.8.
                float volume = trackAudioPlayer.getVolume() * (trackAudioPlayer.getMuteState() == 1 ? 0 : 1);
                AudioTrackVolume audioTrackVolume = new AudioTrackVolume(name, volume);
                trackVolumes.add(audioTrackVolume);
            }
        }

        return trackVolumes;
    }

    /**
     * @return True while the proposal save response is awaited, false otherwise
     */
    boolean isProposalPending() {
        return proposalPending;
    }

    //==============================================================================================
    // Implementation of the BufferAudioPlayerObserver
    //==============================================================================================

    @Override
    public void onBufferAudioPlayerPlayStateChanged(int uniqueNativeId, int state) {
        // do nothing
    }

    @Override
    public void onBufferAudioPlayerVolumeChanged(int uniqueNativeId, float volume) {
        // do nothing
    }

    @Override
    public void onBufferAudioPlayerMetaDataExtracted(int uniqueNativeId, int pDuration) {
        // Only the voice player's duration is kept. Other players' metadata is ignored.
        if (mainPlayer.getAudioPlayerNativeId() == uniqueNativeId) {
            this.duration = pDuration;
        }
    }

    @Override
    public void onBufferAudioPlayerExtractionComplete(int uniqueNativeId) {
        if (mainPlayer.getAudioPlayerNativeId() == uniqueNativeId) {
            // Reports the voice duration alongside the first track's duration.
            activity.onBufferExtractionComplete(duration, trackPlayers.get(0).getDuration());
        }
    }

    @Override
    public void onBufferAudioPlayerLoadFailed(int uniqueNativeId, int errorCode) {
        // do nothing
    }

    @Override
    public void onBufferAudioPlayerEndOfTrack(int uniqueNativeId) {
        // Any other id here is the first track player, the only other player observed. Tracks
        // rewind to 0 and the voice goes to the latency offset to stay aligned.
        if (mainPlayer.getAudioPlayerNativeId() != uniqueNativeId) {
            activity.onSpectrumReady(uniqueNativeId);
            rewind();
            mainPlayer.seekToPosition(latency);
        } else {
            mainPlayer.seekToPosition(latency);
        }
        // The next resume starts the players again instead of resuming them.
        needsStart = true;
    }

    @Override
    public void onBufferAudioPlayerFxStateChanged(int uniqueNativeId, int fx, boolean state) {
        // do nothing
    }

    @Override
    public void onBufferAudioPlayerMuteStateChanged(int uniqueNativeId, int mute) {
        // do nothing
    }


    //==============================================================================================
    // Getter/Setter
    //==============================================================================================

    public Karaoke getKaraoke() {
        return karaoke;
    }

    public BufferAudioPlayerInterface getMainPlayer() {
        return mainPlayer;
    }

    public Map<AudioTrack, BufferAudioPlayerInterface> getTracks() {
        return tracks;
    }

    public boolean isPlaying() {
        return playing;
    }

    /**
     * Set the selected voice fx id
     *
     * @param selectedFx The id of the voice fx
     * @param state      True to activate the fx, false to deactivate the current one
     */
    public void setFx(short selectedFx, boolean state) {
        // The previous FX is always switched off first, including -1 when none is selected.
        mainPlayer.setFxActive(this.selectedFx, false);
        if (state) {
            this.selectedFx = selectedFx;
            mainPlayer.setFxActive(selectedFx, true);
        } else {
            this.selectedFx = -1;
        }
    }

    public void setLatency(int latencyInMs) {
        // Shifts the voice position by the change in latency. For example, latency 100 to 150 at
        // position 2000 seeks to 2050.
        int latencyOffset = latencyInMs - latency;

        int playbackTime = mainPlayer.getPosition();
        playbackTime += latencyOffset;
        mainPlayer.seekToPosition(playbackTime);

        latency = latencyInMs;
    }

    public boolean hasMergedTrack() {
        return mergedTrackPresent;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public Map<Integer, TrackEntry> getTrackEntries() {
        return trackEntries;
    }

    public List<BufferAudioPlayerInterface> getTrackPlayers() {
        return trackPlayers;
    }

    //==============================================================================================
    // Proposal feature: submit proposal
    //==============================================================================================

    /**
     * Calls the web service to submit the given proposal.
     *
     * @param record The proposal to submit.
     */
    private void submitProposal(Record record) {
        RecordIntentForProposal proposalRecordIntent = (RecordIntentForProposal) record.getRecordIntent();

        // prepare UI
        proposalPending = true;
        // The progress bar and menu reflect the pending state until the callback resets them.
        activity.getProgressBar().setVisibility(View.VISIBLE);
        activity.invalidateOptionsMenu();

        // submit proposal and handle success and error
        groupManager.createGroup(proposalRecordIntent.getProposalId(), proposalRecordIntent.getLyricsPart(), new SaveProposalCallback(this, record));
    }
}
