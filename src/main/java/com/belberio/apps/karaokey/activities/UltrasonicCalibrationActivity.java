/*
 * Measures audio latency with a LatencyEngine that is given a source wave file and a record file
 * path, then stores the value it reports as the headset latency. Setup needs RECORD_AUDIO:
 * setupContent, a granted permission request or onResume calls startCalibration, and the
 * initialized flag keeps onResume from repeating it. Page 1's start button shows headset
 * instructions or, with no headset flagged, a NoHeadsetsDialog whose tag selection exits. A test
 * forces the music volume to its maximum, and each path that can follow one (failure, success,
 * exit) restores the saved volume, while engine callbacks push UI work through runOnUiThread.
 */
package com.belberio.apps.karaokey.activities;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belberio.apps.karaokey.activities.afterrecord.AfterRecordActivity;
import com.belberio.apps.karaokey.activities.base.ConfiguredActivity;
import com.belberio.apps.karaokey.config.AppComponent;
import com.belberio.apps.karaokey.config.MyApp;
import com.belberio.apps.karaokey.dialog.AlertDialogs;
import com.belberio.apps.karaokey.dialog.NoHeadsetsDialogFragment;
import com.belberio.apps.karaokey.dialog.NoHeadsetsDialogFragmentCallback;
import com.belberio.apps.karaokey.managers.analytics.LatencyReporter;
import com.belberio.apps.karaokey.soundsystem.SoundSystem;
import com.belberio.apps.karaokey.soundsystem.latency.LatencyEngine;
import com.belberio.apps.karaokey.soundsystem.latency.LatencyEngineInterface;
import com.belberio.apps.karaokey.soundsystem.latency.LatencyEngineObserver;
import com.belberio.apps.karaokey.v2.util.Preconditions;
import com.belberio.apps.yousing.R;

import java.io.File;

public class UltrasonicCalibrationActivity extends ConfiguredActivity implements View.OnClickListener, NoHeadsetsDialogFragmentCallback,
        LatencyEngineObserver {
    /*
     * State definitions
     */
    static final int S_UNKNOWN = -1;
    /**
     * States kept in state: S_UNKNOWN until startCalibration, S_P1_IDLE after it, S_RECORDING once
     * startLatencyTest runs and S_SUCCESS when the engine reports a latency.
     */
    static final int S_P1_IDLE = 0;
    static final int S_RECORDING = 2;
    static final int S_SUCCESS = 3;
    /**
     * Intent extra with the caller's source; start writes it and setupContent throws when it is
     * absent.
     */
    private final static String BUNDLE_KEY_FROM = "Bundle.From";
    /**
     * Created in startCalibration, registered in onResume and unregistered in onPause.
     */
    private HeadsetPlugReceiver headsetReceiver;
    /**
     * Latency Engine
     */
    LatencyEngineInterface latencyEngine;
    /* dialogs */
    NoHeadsetsDialogFragment noHeadsetsDialog;
    /* Page 2 */
    View headsetPage;
    TextView iconText;
    /**
     * Progress bar
     */
    ProgressBar progressBar;
    /**
     * Success ring
     */
    ImageView successRing;
    /* internal */
    boolean usingHeadset;
    /* state */
    int state;
    /**
     * Reset to 0 by startCalibration and incremented on each engine failure.
     */
    int failureCount;
    /**
     * Chooses what the start button does and is passed to latencyEngine.start; startCalibration
     * resets it to false.
     */
    boolean headsetPresent;
    private ImageView headsetPicture;
    /* Page 1 */
    View calibrationPage1;
    private Button startButton;
    private TextView indicationText;
    private AudioManager audioManager;
    /**
     * Music stream volume captured by startLatencyTest and written back on failure, on success or
     * on exit after a test.
     */
    private int savedVolume;
    private String fromSource;
    /**
     * Set once startCalibration has run, so onResume does not rebuild the layout and engine again.
     */
    private boolean initialized = false;

    public UltrasonicCalibrationActivity() {
        super();
        // With S_UNKNOWN, exitCalibration before any test leaves the volume alone.
        state = S_UNKNOWN;
    }

    @Override
    protected void applyConfig(AppComponent appComponent) {
        appComponent.inject(this);
    }

    /**
     * Rebuilds the calibration layout and resets per-run state. setContentView must come before
     * findViews, and audioManager must be set before a test reads or writes volume.
     */
    private void startCalibration() {
        setContentView(R.layout.activity_calibration);

        headsetPresent = false;
        usingHeadset = false;
        failureCount = 0;
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        state = S_P1_IDLE;
        findViews();
        createLatencyEngine();

        /* headset listener */
        headsetReceiver = new HeadsetPlugReceiver(this);

        // Set last, so an exception during setup leaves onResume free to retry.
        initialized = true;
    }

    @Override
    protected void onTeardown() {
        super.onTeardown();
        // The engine is destroyed and detached as observer, so no callback reaches this activity
        // after teardown.
        if (latencyEngine != null) {
            latencyEngine.destroy();
            latencyEngine.setLatencyEngineObserver(null);
            latencyEngine = null;
        }
    }

    @Override
    public void onPause() {
        // headsetReceiver stays null until startCalibration runs, for example while permission is
        // still missing.
        if (headsetReceiver != null) {
            unregisterReceiver(headsetReceiver);
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Permission is re-checked on each resume; if it was granted outside the request flow, for
        // example in system settings after showPermissionDenied, calibration starts here.
        if (hasAudioPermission()) {
            if (!initialized) {
                startCalibration();
            }
            final IntentFilter headsetFilter = new IntentFilter(
                    Intent.ACTION_HEADSET_PLUG);
            // Registered on every resume and unregistered in onPause, so it only listens while the
            // activity is in the foreground.
            registerReceiver(headsetReceiver, headsetFilter);
        } else {
            showPermissionDenied();
        }
    }

    private void findViews() {
        calibrationPage1 = findViewById(R.id.calibration_activity_p1);
        startButton = (Button) findViewById(R.id.calibration_p1_start);
        startButton.setOnClickListener(this);
        headsetPage = findViewById(R.id.calibration_activity_p2_headset);
        // Page 2 starts hidden, so page 1 with the start button is shown first.
        headsetPage.setVisibility(View.GONE);
        indicationText = (TextView) findViewById(R.id.view_calibration_p2_headset_indication_1);

        iconText = (TextView) headsetPage
                .findViewById(R.id.view_calibration_icon_text);
        // Icon clicks start out disabled.
        iconText.setOnClickListener(null);

        progressBar = (ProgressBar) headsetPage
                .findViewById(R.id.view_calibration_icon_progress_bar);
        successRing = (ImageView) headsetPage
                .findViewById(R.id.view_calibration_icon_success_ring);
    }

    /**
     * Replaces any existing engine: the old one is destroyed and detached first, so a replaced
     * engine no longer reports here.
     */
    private void createLatencyEngine() {
        if (latencyEngine != null) {
            latencyEngine.destroy();
            latencyEngine.setLatencyEngineObserver(null);
            latencyEngine = null;
        }
        final com.google.android.gms.analytics.Tracker tracker = MyApp
                .from(this)
                .getAppComponent().tracker();
        final LatencyReporter latencyReporter = MyApp.from(this).getAppComponent()
                .latencyReporter();
        String latencyWaveFile;
        // The wave file follows the device's native frame rate: 48000 selects uw8s.wav, and any
        // other rate, for example 44100, selects uw4s.wav.
        if (SoundSystem.getInstance().getNativeFrameRate() == 48000) {
            latencyWaveFile = "uw8s.wav";
        } else {
            latencyWaveFile = "uw4s.wav";
        }
        // Both files sit under a Latency folder in the app's private files directory; record.wav
        // is the path handed to the engine for its recording.
        final File uwFile = new File(this.getFilesDir() + File.separator
                + "Latency" + File.separator + latencyWaveFile);
        final File recordFile = new File(this.getFilesDir() + File.separator
                + "Latency" + File.separator + "record.wav");
        latencyEngine = new LatencyEngine(
                uwFile.getAbsolutePath(), recordFile.getAbsolutePath(), tracker, latencyReporter);
        // This activity receives all engine callbacks, including the failure and result handlers
        // below.
        latencyEngine.setLatencyEngineObserver(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_calibration_icon_text: {
                // Ignores icon clicks once teardown has cleared the engine.
                if (latencyEngine == null) {
                    return;
                }

                // The listener is removed on the first click, so a double tap cannot start a
                // second run.
                iconText.setOnClickListener(null);

                switch (state) {
                    // Only state 1 starts the run, through UltrasonicCalibrationRunnable on the UI
                    // thread; other states ignore the click.
                    case 1: {
                        runOnUiThread(new UltrasonicCalibrationRunnable(this));
                    }
                    break;
                }
            }
            break;

            case R.id.calibration_p1_start: {
                // Without a headset, dialog mode 3 is shown, and picking its tag exits calibration
                // through onTagSelected.
                if (headsetPresent) {
                    showHeadsetInstructions();
                } else {
                    this.noHeadsetsDialog = NoHeadsetsDialogFragment.newInstance(3);
                    this.noHeadsetsDialog.show(this.getSupportFragmentManager(), "NoHeadsetsDialog");
                }
            }
            break;
        }
    }

    /*
     * Dialog listeners
     */

    @Override
    public void onTagSelected(String tag) {
        // Any other tag is ignored.
        if (tag.equals("NoHeadsetsDialog")) {
            this.exitCalibration();
        }
    }

    final void showHeadsetInstructions() {
        headsetPicture = (ImageView) headsetPage
                .findViewById(R.id.view_calibration_p2_headset_picture);
        // On ten-inch layouts the picture is centered at its natural width instead of the layout's
        // width.
        if (isTenInch) {
            headsetPicture.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            headsetPicture.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        // usingHeadset is reset to false in startCalibration and selects the matching text and
        // picture.
        if (usingHeadset) {
            indicationText
                    .setText(getString(R.string.calibration_p2_headset_indication_1_headset));
            headsetPicture.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.bg_calibration_3));
        } else {
            indicationText
                    .setText(getString(R.string.calibration_p2_headset_indication_1_phone));
            headsetPicture.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.bg_calibration_2));
        }
        // runOnUiThread runs the fade at once when already on the UI thread, or posts it
        // otherwise.
        runOnUiThread(new UltrasonicCalibrationFadeTask(this));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up button goes through the same close confirmation as Back.
        if (item.getItemId() == android.R.id.home) {
            showCloseConfirmation();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    final void startLatencyTest() {
        // Saves the current music volume before forcing the maximum; flag 0 shows no volume UI.
        this.savedVolume = this.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        this.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, this.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);

        iconText.setText("...");
         /* show progress bar */
        progressBar
                .animate()
                .alpha(1f)
                .setDuration(500)
                .setInterpolator(
                        new AccelerateDecelerateInterpolator());
        // state moves to S_RECORDING only after start returns, which tells exitCalibration the
        // volume must be restored.
        latencyEngine.start(headsetPresent);
        state = S_RECORDING;
    }

    final void exitCalibration() {
        // Only startLatencyTest changes the volume, so it is restored only in states reached after
        // it.
        if (state == S_RECORDING || state == S_SUCCESS) {
            this.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, this.savedVolume, 0);
        }
        finish();
    }

    /**
     * The ready, computing start, progress and stop callbacks need no action here.
     */
    @Override
    public void onLatencyEngineReady() {
    }

    @Override
    public void onLatencyEngineFailed(int engineError) {
        // Each failure restores the volume and builds a fresh engine for the next attempt; the
        // failure UI goes through runOnUiThread because the callback may arrive off the UI thread.
        this.failureCount++;
        this.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, this.savedVolume, 0);

        createLatencyEngine();
        runOnUiThread(new CalibrationFailureRunnable(this));
    }

    @Override
    public void onLatencyEngineComputingStart() {
    }

    @Override
    public void onLatencyEngineComputingProgress(float percent) {
    }

    @Override
    public void onLatencyEngineComputingStop() {
    }

    @Override
    public void onLatencyEngineComputingEnd(int latency) {
        // Set first, so an exit during the closing delay still restores the volume.
        state = S_SUCCESS;

        this.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, this.savedVolume, 0);
        runOnUiThread(new CalibrationSuccessRunnable(this));
        // The latency is stored after the success UI is queued; the finish runnable is posted on
        // iconText 1000 ms later.
        this.applyHeadsetLatency(latency);
        this.iconText.postDelayed(new CalibrationFinishRunnable(this), 1000);
    }

    private void applyHeadsetLatency(int latency) {
        // Stores the measured value through the engine and marks it as computed.
        this.latencyEngine.setHeadsetLatency(latency, this);
        this.latencyEngine.setHeadsetLatencyComputed(true);
    }

    private void requestAudioPermission() {
        // Request code 2 is the one onRequestPermissionsResult accepts.
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.RECORD_AUDIO},
                2);
    }

    private boolean hasAudioPermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
    }

    private void showPermissionDenied() {
        final boolean shouldShowRationale = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.RECORD_AUDIO);
        final boolean shouldShowExplanation = shouldShowPermissionExplanation();
        // The settings screen appears only when the system offers no rationale and the stored flag
        // is false; in every other case the screen is left unchanged.
        if (!shouldShowRationale && !shouldShowExplanation) {
            setContentView(R.layout.view_permission_record_audio);

            final Button button = (Button) findViewById(R.id.activity_loading_permission_button);
            final TextView textView = (TextView) findViewById(R.id.activity_loading_permission_explanation);

            textView.setText(R.string.request_permission_microphone_settings);
            button.setText(R.string.request_permission_btn_settings);
            // The button leads to settings, since the system dialog will not be shown again in
            // this case.
            button.setOnClickListener(new PermissionSettingsListener(this));
        }
    }

    private boolean shouldShowPermissionExplanation() {
        final SharedPreferences sharedPreferences = getSharedPreferences("RecordAudioPermission", MODE_PRIVATE);
        // The flag defaults to true, so while the key is absent showPermissionDenied leaves the
        // screen unchanged.
        return sharedPreferences.getBoolean("RecordAudioPermission.Key.KEY_1", true);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Accepts only the request from requestAudioPermission (code 2) with a single granted
        // result.
        if (requestCode == 2
                && grantResults.length == 1
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startCalibration();
        } else {
            final boolean shouldShowExplanation = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.RECORD_AUDIO);
            // When a rationale is still offered, the user can be asked again later, so the
            // activity simply closes; otherwise, for example after don't ask again, it falls back
            // to the settings screen.
            if (shouldShowExplanation) {
                finish();
            } else {
                showPermissionDenied();
            }
        }
    }

    /*
     * FAQ
     */
    final void openFaq() {
        // Opens the FAQ link from string resources in WebViewActivity.
        WebViewActivity.start(this, getString(R.string.faq_link));
    }

    @Override
    public void onBackPressed() {
        showCloseConfirmation();
    }

    private void showCloseConfirmation() {
        // Back and Up both route here; what OK and Cancel do is decided by the
        // LatencyEngineListener passed in.
        AlertDialogs.createDialogWithButton(-1, getString(R.string.calibration_dialog_close_message),
                android.R.string.ok, android.R.string.cancel, this, new LatencyEngineListener(this)).show();
    }

    /**
     * Start the activity for result
     *
     * @param context The context
     * @param from    The source who called this activity
     */
    public static void start(Context context, String from) {
        // context must not be null. From an Activity this starts for result with the after-record
        // screen's request code.
        // Any other context gets a plain startActivity.
        Preconditions.checkNotNull(context);
        // The from extra written here is required by setupContent.
        Intent intent = new Intent(context, UltrasonicCalibrationActivity.class);
        intent.putExtra(BUNDLE_KEY_FROM, from);

        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            activity.startActivityForResult(intent, AfterRecordActivity.REQUEST_CODE_CALIBRATION);
        } else {
            context.startActivity(intent);
        }
    }

    @Override
    protected void setupContent(Bundle savedInstanceState) {
        // The base setup runs before the arguments are read.
        super.setupContent(savedInstanceState);
        // Retrieve args
        Bundle args = getIntent().getExtras();
        // A missing extra means the activity was not opened through start, so it fails
        // immediately.
        if (args == null || !args.containsKey(BUNDLE_KEY_FROM)) {
            throw new IllegalStateException("Missing args. You should us the start() function");
        }

        fromSource = args.getString(BUNDLE_KEY_FROM);

        // With permission held, calibration starts at once; otherwise it waits for
        // onRequestPermissionsResult or a later onResume.
        if (hasAudioPermission()) {
            startCalibration();
        } else {
            requestAudioPermission();
        }
    }
}
