/*
 * Activity screen for exercising the audio engine by hand. On creation it binds each button to a
 * listener object built with this activity, asks for microphone permission, reads the device's
 * native output rate and buffer size, and starts the shared SoundSystem singleton with them if it
 * is not already running. Fields left package-private, such as the player and recorder arrays, the
 * engine references and the latency views, can be reached by those listener and task classes in
 * the same package. Engine callbacks mostly just log. Latency progress and results are handed to
 * the UI thread as Runnable tasks built with this activity.
 */
package com.belberio.apps.karaokey.activities;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.belberio.apps.karaokey.config.MyApp;
import com.belberio.apps.karaokey.managers.analytics.LatencyReporter;
import com.belberio.apps.karaokey.soundsystem.SoundSystem;
import com.belberio.apps.karaokey.soundsystem.SoundSystemInterface;
import com.belberio.apps.karaokey.soundsystem.bufferaudioplayer.BufferAudioPlayer;
import com.belberio.apps.karaokey.soundsystem.bufferaudioplayer.BufferAudioPlayerInterface;
import com.belberio.apps.karaokey.soundsystem.bufferaudioplayer.BufferAudioPlayerObserver;
import com.belberio.apps.karaokey.soundsystem.bufferaudiorecorder.BufferAudioRecorder;
import com.belberio.apps.karaokey.soundsystem.bufferaudiorecorder.BufferAudioRecorderInterface;
import com.belberio.apps.karaokey.soundsystem.fxfilemerger.FxFileMergerInterface;
import com.belberio.apps.karaokey.soundsystem.fxfilemerger.FxFileMergerObserver;
import com.belberio.apps.karaokey.soundsystem.latency.LatencyEngineInterface;
import com.belberio.apps.karaokey.soundsystem.latency.LatencyEngineObserver;
import com.belberio.apps.karaokey.soundsystem.multiplefilesmerger.MultipleFilesMergerObserver;
import com.belberio.apps.karaokey.soundsystem.playbackengine.PlaybackEngineInterface;
import com.belberio.apps.karaokey.soundsystem.simpleaudioplayer.SimpleAudioPlayer;
import com.belberio.apps.karaokey.soundsystem.simpleaudioplayer.SimpleAudioPlayerInterface;
import com.belberio.apps.yousing.R;
import com.google.android.gms.analytics.Tracker;

import java.util.List;

/**
 * Use this only for testing purpose !!
 */
public class SoundSystemTestActivity extends AppCompatActivity implements BufferAudioPlayerObserver, LatencyEngineObserver {

    /**
     * Not assigned anywhere in this class, so they stay null unless code in the same package sets
     * them.
     */
    List<BufferAudioPlayerInterface> bufferAudioPlayerList;

    List<BufferAudioRecorderInterface> bufferAudioRecorderList;

    SoundSystemInterface soundSystem;

    PlaybackEngineInterface playbackEngine;

    LatencyEngineInterface latencyEngine;

    FxFileMergerInterface fxFileMerger;

    /**
     * Set to this activity in onCreate, after bindViews has already created the listeners.
     */
    Context context;
    private TextView statusView;

    private Button stopSoundSystemButton;
    private Button startLatencyEngineButton;
    TextView latencyValueView;
    private Button stopLatencyEngineButton;
    ProgressBar latencyProgressBar;
    private Button playDemosWithLatencyButton;
    private Button playDemosWithoutLatencyButton;
    private Button playWithLatencyButton;
    private Button playWithoutLatencyButton;
    private Button simpleAudioCreateButton;
    private Button simpleAudioPlayButton;
    private Button simpleAudioPauseButton;
    private Button simpleAudioResumeButton;
    private Button simpleAudioStopButton;
    private Button playbackCreateButton;
    private Button playbackPlayButton;
    private Button playbackStopButton;
    private Button playbackDestroyButton;
    private Button extractorCreateButton;
    private Button extractorPlayButton;
    private Button extractorPauseButton;
    private SeekBar extractorVolumeSeekBar;
    private Button extractorSpectrumButton;
    private Button extractorDestroyButton;

    /**
     * Fallback values, used only when detectLowLatencyAudio does not overwrite them (API 17 and
     * below). 240 frames at 48000 Hz is 240 / 48000 = 0.005 s, or 5 ms per buffer.
     */
    private int sampleRate = 48000;
    private int bufferSize = 240;

    /**
     * Both stay false unless detectLowLatencyAudio runs on API 18 or later and the package manager
     * reports the feature. They are passed straight to soundSystem.start.
     */
    boolean lowLatencySupported = false;
    boolean proAudioSupported = false;

    /**
     * Fixed capacity of 32 slots, all null at first. The runtime array type is the concrete class,
     * so storing any other implementation of the interface throws ArrayStoreException.
     */
    private SimpleAudioPlayerInterface[] simpleAudioPlayers = new SimpleAudioPlayer[32];

    BufferAudioRecorderInterface[] bufferAudioRecorders = new BufferAudioRecorder[32];

    BufferAudioPlayerInterface[] bufferAudioPlayers = new BufferAudioPlayer[32];

    /**
     * Built during field initialisation, before onCreate, so these observers hold the activity
     * before any view is bound.
     */
    private MultipleFilesMergerObserver multipleFilesMergerObserver = new SoundSystemMultipleMergerObserver(this);

    FxFileMergerObserver fxFileMergerObserver = new SoundSystemFxMergerObserver(this);


    /**
     * Order matters here: setContentView must come before bindViews so findViewById can find the
     * views, and detectLowLatencyAudio must run before showSampleInfo and start so both use the
     * device values rather than the defaults.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_sound_system_test);

        bindViews();

        context = this;

        // The permission request is asynchronous and its result is ignored, so the engine is
        // started whether or not access is granted.
        if (!hasRecordPermission())
            requestRecordPermission();

        detectLowLatencyAudio();
        showSampleInfo();

        // SoundSystem is a singleton. If it is already running from an earlier visit, start is
        // skipped, the engine keeps its first settings, and the values read here are only
        // displayed.
        soundSystem = SoundSystem.getInstance();
        if (!SoundSystem.getInstance().isStarted())
            soundSystem.start(sampleRate, bufferSize, lowLatencySupported, proAudioSupported);
    }

    /**
     * Bind the views from the layout to put them in the code.
     */
    private void bindViews() {
        // Must be bound before showSampleInfo runs in onCreate, or setText would be called on
        // null.
        statusView = (TextView) findViewById(R.id.statusView);

        stopSoundSystemButton = (Button) findViewById(R.id.stop_soundsystem_button);
        // Every listener is built with this activity as its argument, so the handlers work through
        // this instance rather than through anything captured here.
        stopSoundSystemButton.setOnClickListener(new SoundSystemStopClickListener(this));

        playbackCreateButton = (Button) findViewById(R.id.playback_engine_create_button);
        playbackCreateButton.setOnClickListener(new SoundSystemFxMergeClickListener(this));

        playbackPlayButton = (Button) findViewById(R.id.playback_engine_play_button);
        playbackPlayButton.setOnClickListener(new SoundSystemStartRecordClickListener(this));

        playbackStopButton = (Button) findViewById(R.id.playback_engine_stop_button);
        playbackStopButton.setOnClickListener(new SoundSystemStopRecordClickListener(this));

        playbackDestroyButton = (Button) findViewById(R.id.playback_engine_destroy_button);
        playbackDestroyButton.setOnClickListener(new SoundSystemDestroyRecordClickListener(this));

        // Both come from the application's component. They are passed only to the listener of the
        // start-latency button.
        Tracker googleAnalyticsTracker = MyApp.from(this).
                getAppComponent().
                tracker();
        LatencyReporter latencyReporter = MyApp.from(this).
                getAppComponent().
                latencyReporter();

        startLatencyEngineButton = (Button) findViewById(R.id.start_latency_engine_button);
        startLatencyEngineButton.setOnClickListener(new SoundSystemLatencyClickListener(this, googleAnalyticsTracker, latencyReporter));

        latencyValueView = (TextView) findViewById(R.id.latency_latency_value_textview_text);

        // For cancel latency engine test
        stopLatencyEngineButton = (Button) findViewById(R.id.stop_latency_engine_button);
        stopLatencyEngineButton.setOnClickListener(new SoundSystemLatencyStartClickListener(this));

        playDemosWithLatencyButton = (Button) findViewById(R.id.latency_engine_play_demos_with_latency_button);
        playDemosWithLatencyButton.setOnClickListener(new SoundSystemPlayLatencyClickListener(this));

        latencyProgressBar = (ProgressBar) findViewById(R.id.latency_computing_progressbar);

        playDemosWithoutLatencyButton = (Button) findViewById(R.id.latency_engine_play_demos_without_latency_button);
        playDemosWithoutLatencyButton.setOnClickListener(new SoundSystemPlayLatencyFxClickListener(this));

        playWithLatencyButton = (Button) findViewById(R.id.latency_engine_play_with_latency_button);
        playWithLatencyButton.setOnClickListener(new SoundSystemRecordClickListener(this));

        playWithoutLatencyButton = (Button) findViewById(R.id.latency_engine_play_without_latency_button);
        playWithoutLatencyButton.setOnClickListener(new SoundSystemPlayDecksClickListener(this));

        simpleAudioCreateButton = (Button) findViewById(R.id.simple_audio_player_create_button); // Simple audio Button
        simpleAudioCreateButton.setOnClickListener(new SoundSystemCreatePlayersClickListener(this));

        simpleAudioPlayButton = (Button) findViewById(R.id.simple_audio_player_play_button);
        simpleAudioPlayButton.setOnClickListener(new SoundSystemBatchPlayClickListener(this));

        simpleAudioPauseButton = (Button) findViewById(R.id.simple_audio_player_pause_button);
        simpleAudioPauseButton.setOnClickListener(new SoundSystemBatchPauseClickListener(this));

        simpleAudioResumeButton = (Button) findViewById(R.id.simple_audio_player_resume_button);
        simpleAudioResumeButton.setOnClickListener(new SoundSystemBatchResumeClickListener(this));

        simpleAudioStopButton = (Button) findViewById(R.id.simple_audio_player_stop_button);
        simpleAudioStopButton.setOnClickListener(new SoundSystemBatchStopClickListener(this));

        extractorCreateButton = (Button) findViewById(R.id.create_extractor_button);
        extractorCreateButton.setOnClickListener(new SoundSystemLoadPlayerClickListener(this));

        extractorPlayButton = (Button) findViewById(R.id.extractor_play_button);
        extractorPlayButton.setOnClickListener(new SoundSystemPlayClickListener(this));

        extractorPauseButton = (Button) findViewById(R.id.extractor_pause_button);
        extractorPauseButton.setOnClickListener(new SoundSystemPauseClickListener(this));

        extractorVolumeSeekBar = (SeekBar) findViewById(R.id.extractor_set_volume_seekbar);
        // Whatever the listener does with the progress, it only ever receives integers from 0 to
        // 100.
        extractorVolumeSeekBar.setMax(100);  // SeekBar initialized from 0 to 100
        extractorVolumeSeekBar.setOnSeekBarChangeListener(new SoundSystemVolumeChangeListener(this));

        extractorSpectrumButton = (Button) findViewById(R.id.extractor_spectrum_button);
        extractorSpectrumButton.setOnClickListener(new SoundSystemResumeClickListener(this));

        extractorDestroyButton = (Button) findViewById(R.id.extractor_destroy_button);
        extractorDestroyButton.setOnClickListener(new SoundSystemStopPlayerClickListener(this));

    }

    /**
     * Checks whether the RECORD_AUDIO permission is granted.
     */
    private boolean hasRecordPermission() {
        // Compares the result with PERMISSION_GRANTED and logs the outcome under the tag DEBUG
        // before returning it.
        boolean granted;
        if (ContextCompat.checkSelfPermission(this, "android.permission.RECORD_AUDIO") == PackageManager.PERMISSION_GRANTED) {
            granted = true;
        } else {
            granted = false;
        }
        Log.i("DEBUG", "Has RECORD_AUDIO permission? " + granted);
        return granted;
    }

    /**
     * The toast is shown only when the system says a rationale is due, which usually means the
     * user has already denied the permission once. Request code 1 is not checked anywhere, because
     * the result callback is empty.
     */
    private void requestRecordPermission() {
        // Should we show an explanation?
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.RECORD_AUDIO")) {
            // Show an explanation to the user
            Toast.makeText(getApplicationContext(), "This app needs to record audio through the microphone....", Toast.LENGTH_SHORT).show();
        }

        ActivityCompat.requestPermissions(this,
                new String[]{"android.permission.RECORD_AUDIO"},
                1);
    }

    /**
     * Left empty on purpose: neither a grant nor a denial changes anything on this screen.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
    }

    /**
     * Check if the device has a low latency audio path in order to optimize the sound engine
     */
    @SuppressLint("InlinedApi")
    @TargetApi(17)
    private void detectLowLatencyAudio() {
        // The check API_VERSION > 17 means only API 18 and later query the features and the
        // AudioManager properties. Older devices keep 48000 and 240.
        int API_VERSION = Build.VERSION.SDK_INT;

        if (API_VERSION > 17) {
            lowLatencySupported = getApplicationContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_AUDIO_LOW_LATENCY);
            proAudioSupported = getApplicationContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_AUDIO_PRO);
            AudioManager audioManager = (AudioManager) getApplicationContext().getSystemService(AUDIO_SERVICE);
            // AudioManager returns these properties as strings, so they are parsed into ints. For
            // example, a device reporting "48000" and "192" makes the status line read "sampleRate
            // = 48000 sampleBufSize = 192".
            sampleRate = Integer.parseInt(audioManager.getProperty(AudioManager.PROPERTY_OUTPUT_SAMPLE_RATE));
            bufferSize = Integer.parseInt(audioManager.getProperty(AudioManager.PROPERTY_OUTPUT_FRAMES_PER_BUFFER));
        }
    }

    /**
     * Display useful information to the screen
     */
    @SuppressLint("SetTextI18n")
    private void showSampleInfo() {
        // Shows whichever values onCreate ended up with, either the defaults or the device's,
        // since it runs after detectLowLatencyAudio.
        statusView.setText("sampleRate = " + sampleRate + " sampleBufSize = " + bufferSize);
    }

    //******************************* BufferAudioPlayerObserver interface methods *******************************//

    @Override
    public void onBufferAudioPlayerPlayStateChanged(int playerUuid, int newState) {
        // This and the other BufferAudioPlayerObserver callbacks only log under the tag
        // SOUNDSYSTEM, with the player id and the new value. They change no state on this screen.
        Log.i("SOUNDSYSTEM", "onBufferAudioPlayerPlayStateChanged : " + playerUuid + " state " + newState);
    }

    @Override
    public void onBufferAudioPlayerVolumeChanged(int playerUuid, float newVolume) {
        Log.i("SOUNDSYSTEM", "onBufferAudioPlayerVolumeChanged : " + playerUuid + " volume " + newVolume);
    }

    @Override
    public void onBufferAudioPlayerMetaDataExtracted(int playerUuid, int duration) {
        Log.i("SOUNDSYSTEM", "onBufferAudioPlayerMetaDataExtracted : " + playerUuid + " duration " + duration);
    }

    @Override
    public void onBufferAudioPlayerExtractionComplete(int playerUuid) {
        Log.i("SOUNDSYSTEM", "onBufferAudioPlayerExtractionComplete : " + playerUuid);
    }

    @Override
    public void onBufferAudioPlayerLoadFailed(int playerUuid, int errorCode) {
        Log.i("SOUNDSYSTEM", "onBufferAudioPlayerLoadFailed : " + playerUuid + " error " + errorCode);
    }

    @Override
    public void onBufferAudioPlayerEndOfTrack(int playerUuid) {
        Log.i("SOUNDSYSTEM", "onBufferAudioPlayerEndOfTrack : " + playerUuid);
    }

    @Override
    public void onBufferAudioPlayerFxStateChanged(int playerUuid, int fxId, boolean active) {
        Log.i("SOUNDSYSTEM", "onBufferAudioPlayerFxStateChanged : " + playerUuid + " fxId " + fxId + " active " + active);
    }

    @Override
    public void onBufferAudioPlayerMuteStateChanged(int playerUuid, int newState) {
        Log.i("SOUNDSYSTEM", "onBufferAudioPlayerMuteStateChanged : " + playerUuid + " state " + newState);
    }

    // **************************** Latency engine ***********************************

    @Override
    public void onLatencyEngineReady() {

        // Readiness is only logged; no button or view is enabled in response.
        Log.i("SOUNDSYSTEM", "onLatencyEngineReady");
    }

    @Override
    public void onLatencyEngineComputingStart() {
        // Engine callbacks may arrive off the main thread, so view work is wrapped in a task and
        // posted with runOnUiThread, which runs it at once if the caller is already on the UI
        // thread.
        runOnUiThread(new SoundSystemResetProgressTask(this));
    }

    @Override
    public void onLatencyEngineComputingProgress(float newProgress) {
        // A new task object is created for each progress event, carrying that event's float value.
        runOnUiThread(new SoundSystemSetProgressTask(this, newProgress));
    }

    @Override
    public void onLatencyEngineComputingStop() {

        // Only logs. Nothing here resets the progress bar or the latency text when computing
        // stops.
        Log.i("SOUNDSYSTEM", "onLatencyEngineComputingStop");
    }

    @Override
    public void onLatencyEngineComputingEnd(int newLatency) {

        Log.i("SOUNDSYSTEM", "onLatencyEngineComputingEnd " + newLatency);
        // The integer latency is logged first and then passed to a UI-thread task built with this
        // activity.
        runOnUiThread(new SoundSystemSetTextTask(this, newLatency));
    }

    @Override
    public void onLatencyEngineFailed(int errorCode) {
        // The errorCode argument does not appear in this log line, and no view is updated on
        // failure.
        Log.i("SOUNDSYSTEM", "onLatencyEngineLoadFailed");
    }
}
