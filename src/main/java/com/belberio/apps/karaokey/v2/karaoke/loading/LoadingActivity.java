/*
 * Full-screen step that loads a karaoke's audio before the next screen opens; it is started only
 * through the static start methods. The static part stops the cover player, refuses to start with
 * under 110 MiB free, and puts a pending or raw record into the intent. Once RECORD_AUDIO is
 * granted, showContent reads that record, hands it to the shared LoadingManager, starts it and
 * schedules a 25 s timeout task. The loader answers through onLoadSuccess or onLoadFailure. The
 * resulting intent is started only while the screen is resumed and, for a pending record, only
 * once a headset is plugged or the no-headset dialog was dismissed. A confirmed change of audio
 * quality restarts the screen.
 */
package com.belberio.apps.karaokey.v2.karaoke.loading;

import android.Manifest;
import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.belberio.apps.karaokey.activities.PermissionSettingsListener;
import com.belberio.apps.karaokey.activities.base.ConfiguredActivity;
import com.belberio.apps.karaokey.config.AppComponent;
import com.belberio.apps.karaokey.config.MyApp;
import com.belberio.apps.karaokey.dialog.NoHeadsetsDialogFragment;
import com.belberio.apps.karaokey.dialog.NoHeadsetsDialogFragmentCallback;
import com.belberio.apps.karaokey.dialog.confirmation.ConfirmationCallback;
import com.belberio.apps.karaokey.dialog.confirmation.ConfirmationDialogFragment;
import com.belberio.apps.karaokey.managers.analytics.OnBoardingAnalytics;
import com.belberio.apps.karaokey.managers.audio.AudioQualityStore;
import com.belberio.apps.karaokey.managers.audio.HeadsetListener;
import com.belberio.apps.karaokey.managers.audio.HeadsetMonitor;
import com.belberio.apps.karaokey.managers.catalog.KaraokeCatalog;
import com.belberio.apps.karaokey.managers.login.LoginManager2;
import com.belberio.apps.karaokey.managers.lyrics.LyricsManager;
import com.belberio.apps.karaokey.models.Karaoke;
import com.belberio.apps.karaokey.models.record.RawRecord;
import com.belberio.apps.karaokey.models.record.RecordIntent;
import com.belberio.apps.karaokey.util.BlurTransformation;
import com.belberio.apps.karaokey.util.PreferencesHelper;
import com.belberio.apps.karaokey.util.StatusBarUtils;
import com.belberio.apps.karaokey.v2.util.Preconditions;
import com.belberio.apps.karaokey.views.ForegroundImageView;
import com.belberio.apps.yousing.R;
import com.squareup.picasso.Picasso;

import java.util.concurrent.TimeUnit;

public class LoadingActivity extends ConfiguredActivity
        implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, ConfirmationCallback,
        NoHeadsetsDialogFragmentCallback, HeadsetListener, LoadingListener {

    private static final String EXTRA_PENDING_RECORD = "LoadingActivity.Extras.EXTRA_PENDING_RECORD";
    private static final String EXTRA_RAW_RECORD = "LoadingActivity.Extras.EXTRA_RAW_RECORD";

    /**
     * Delay before timeoutRunnable runs: 25,000 ms.
     */
    public static final long timeoutMillis = TimeUnit.SECONDS.toMillis(25);

    private static final String TAG_NO_HEADSET_DIALOG = "NoHeadsetsDialog";

    // request code to change the audio quality
    private static final int CHANGE_QUALITY_REQUEST_CODE = 42;

    /**
     * Filled by appComponent.inject in applyConfig, like the other package-private collaborators;
     * used to look up the karaoke from the record's id.
     */
    KaraokeCatalog karaokeRepository;

    private Runnable timeoutRunnable;
    private View rootView;
    private FrameLayout slowConnectionContainer;
    /**
     * Set once showContent has run, so onResume does not build the layout a second time.
     */
    private boolean contentShown = false;

    private ImageView coverView;
    private ForegroundImageView backgroundImage;
    private Toolbar toolbar;
    private Resources resources;

    /**
     * Non-null only when the screen was started with a pending record, and only then does the
     * headset requirement apply.
     */
    RecordIntent pendingRecord;
    private NoHeadsetsDialogFragment noHeadsetsDialog;
    /**
     * Set when the no-headset dialog reports its tag; it lets loading proceed without a headset.
     */
    private boolean noHeadsetsDismissed;
    /**
     * Set when a loaded intent had to wait for a headset, so headset changes and the dialog result
     * retry proceedIfReady.
     */
    private boolean waitingForHeadset;
    /**
     * True between onResume and onPause; results that arrive while paused are kept for the next
     * resume.
     */
    private boolean resumed;

    private Karaoke karaoke;
    /**
     * Intent delivered by the loader and not yet started; it is null until a success and again
     * after a failure.
     */
    private Intent pendingIntent;
    private Runnable showContentRunnable = new LoadingStartTask(this);
    private Runnable cancelRunnable = new LoadingFailureTask(this);

    FrameLayout radioGroupContainer;
    private int bottomContainerHeight;
    private ObjectAnimator containerAnimator;
    ObjectAnimator arrowAnimator;
    private Animator.AnimatorListener containerAnimatorListener = new ProgressAnimatorListener(this);

    private RadioGroup qualityRadioGroup;
    /**
     * Both fields hold radio button ids, not quality levels. appliedQuality is the one in force,
     * and checkedQuality is the one last picked, which may still await confirmation.
     */
    private int appliedQuality;
    private int checkedQuality;

    LoadingManager loader;
    LyricsManager audioTrackManager;
    OnBoardingAnalytics analytics;
    LoginManager2 loginManager;
    HeadsetMonitor headsetMonitor;

    AudioQualityStore qualityManager;

    /**
     * Returns false, without starting the screen, when free space is too low.
     */
    public static boolean startWithPendingRecord(Context context, RecordIntent pendingRecord) {
        return startWithExtra(context, EXTRA_PENDING_RECORD, pendingRecord);
    }

    public static boolean startWithRawRecord(Context context, RawRecord rawRecord) {
        return startWithExtra(context, EXTRA_RAW_RECORD, rawRecord);
    }

    private static boolean startWithExtra(Context context, String name, Parcelable extra) {
        Preconditions.checkNotNull(context);
        Preconditions.checkNotNull(name);
        Preconditions.checkNotNull(extra);

        AppComponent component = MyApp.from(context).getAppComponent();
        // Any cover preview playback is stopped before loading begins.
        component.coverPlayerController().stop();

        boolean proceed;
        // Requires 110 * 1024 * 1024 = 115,343,360 bytes of free space on the files directory.
        if (context.getFilesDir().getFreeSpace() < 110 * 1024 * 1024/*110mo*/) {
            showNotEnoughSpaceMessage(context);
            proceed = false;
        } else {
            Intent intent = new Intent(context, LoadingActivity.class);
            intent.putExtra(name, extra);
            // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
            context.startActivity(intent);
            proceed = true;
        }
        return proceed;
    }

    private static void showNotEnoughSpaceMessage(Context context) {
        String message = context.getString(R.string.loading_not_enough_free_space, 110L);
        // An AlertDialog needs an activity context, so any other context gets a toast instead.
        if (context instanceof Activity) {
            new AlertDialog.Builder(context, R.style.AlertDialogCustom)
                    .setMessage(message).setPositiveButton(android.R.string.ok, null).show();
        } else {
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void setupContent(Bundle savedInstanceState) {
        super.setupContent(savedInstanceState);

        // Keeps the current orientation for the whole load.
        lockOrientation();

        // Registered before any load starts so results reach this screen; it is removed in
        // onTeardown or on a quality change.
        loader.addListener(this);
        // After recreation the dialog fragment may already exist, and reusing it keeps
        // showNoHeadsetsDialog from adding a second one.
        noHeadsetsDialog = (NoHeadsetsDialogFragment) getSupportFragmentManager()
                .findFragmentByTag(TAG_NO_HEADSET_DIALOG);

        // Without the permission, content waits for onRequestPermissionsResult or a later
        // onResume.
        if (hasRecordPermission()) {
            showContent();
        } else {
            requestRecordPermission();
        }

        logAbTest();
    }

    /**
     * Logs only for logged-in users. The calibration-started flag takes precedence over
     * login-started, and with neither flag set nothing is logged.
     */
    private void logAbTest() {
        if(loginManager.isLoggedIn()) {
            if(PreferencesHelper.isCalibrationStarted(this)) {
                analytics.startKaraoke("test-A");
            } else if(PreferencesHelper.isLoginStarted(this)) {
                analytics.startKaraoke("test-B");
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // 2 is the request code used by requestRecordPermission.
            case 2:
                // An empty result, as when the request is interrupted, counts as denied.
                if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    showContent();
                } else {
                    showPermissionDenied();
                }
                break;
        }
    }

    private boolean hasRecordPermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
    }

    final void requestRecordPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, 2);
    }

    private void showPermissionDenied() {
        setContentView(R.layout.view_permission_record_audio);

        Button button = (Button) findViewById(R.id.activity_loading_permission_button);

        View.OnClickListener listener;
        // shouldShowRequestPermissionRationale is false both before the first request and once the
        // user has blocked the prompt. The stored flag lets the first denial still offer a retry
        // and is then cleared, so a later denial with no rationale switches the button to
        // PermissionSettingsListener and the settings text.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.RECORD_AUDIO) || isFirstPermissionRequest()) {
            listener = new LoadingRetryClickListener(this);

            SharedPreferences.Editor editor = getSharedPreferences("RecordAudioPermission", Context.MODE_PRIVATE).edit();
            editor.putBoolean("RecordAudioPermission.Key.KEY_1", false);
            editor.apply();
        } else {
            listener = new PermissionSettingsListener(this);

            TextView explanation = (TextView) findViewById(R.id.activity_loading_permission_explanation);
            explanation.setText(R.string.request_permission_microphone_settings);

            button.setText(R.string.request_permission_btn_settings);
        }
        button.setOnClickListener(listener);
    }

    /**
     * Order matters here: the layout must be set before bindViews, the extras must be read before
     * setupToolbar and loadCover use karaoke, and resources must be assigned before initAnimations
     * reads a dimension. Missing extras throw IllegalStateException.
     */
    private void showContent() {
        setContentView(R.layout.activity_loading);

        Bundle extras = getIntent().getExtras();

        checkExtras(extras);
        readExtras(extras);

        resources = getResources();

        bindViews();

        setupToolbar();
        initAnimations();
        loadCover(karaoke);

        // The timeout is posted on rootView so that onTeardown can remove it from the same view.
        timeoutRunnable = new ProgressVisibilityTask(this);
        rootView.postDelayed(timeoutRunnable, timeoutMillis);
        // readExtras has already handed the record to the loader.
        loader.start();
        contentShown = true;

        // The saved quality is checked before the listener is attached, so this first check does
        // not open the confirmation dialog.
        selectQualityRadio();
        qualityRadioGroup.setOnCheckedChangeListener(this);

        slowConnectionContainer.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // If the permission was granted elsewhere, such as from system settings, the content is
        // built here on return.
        if (hasRecordPermission()) {
            if (!contentShown) {
                showContent();
            }

            // The headset listener is registered on every resume and removed again in onPause.
            if (pendingRecord != null) {
                checkHeadsetState();
            }

            resumed = true;

            // Picks up a loaded intent that arrived while the screen was paused.
            if (pendingIntent != null) {
                proceedIfReady();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (pendingRecord != null) {
            headsetMonitor.removeListener(this);
        }
        resumed = false;
    }

    @Override
    protected void onTeardown() {
        // rootView and timeoutRunnable are still null if showContent never ran, for example after
        // a denied permission. A load this screen no longer listens to (handed on after a quality
        // change) is not cancelled.
        if (loader.removeListener(this)) {
            loader.cancel();
        }

        if (rootView != null && timeoutRunnable != null) {
            rootView.removeCallbacks(timeoutRunnable);
        }

        super.onTeardown();
    }

    @Override
    public void onBackPressed() {
        // Back always asks for confirmation instead of leaving at once.
        showCancelDialog();
    }

    @Override
    protected void applyConfig(AppComponent appComponent) {
        appComponent.inject(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;

        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                handled = true;
                break;
            default:
                handled = false;
        }

        return handled;
    }

    /**
     * If the monitor already knows the state, it is acted on now; otherwise the screen waits for
     * onHeadsetStateChanged.
     */
    private void checkHeadsetState() {
        headsetMonitor.addListener(this);
        if (headsetMonitor.isInitialized()) {
            handleHeadsetResult(headsetMonitor.isPlugged(), headsetMonitor.isMicrophone());
        }
    }

    @Override
    public void onLoadSuccess(Intent intent) {
        onIntentReady(intent);
    }

    @Override
    public void onLoadFailure() {
        clearPendingIntent();
    }

    /**
     * Maps the stored level (1 high, 2 medium, 3 low) to a radio id; any other value leaves
     * nothing checked and both ids at 0.
     */
    private void selectQualityRadio() {
        switch (qualityManager.getAudioQuality()) {
            case 1:
                qualityRadioGroup.check(R.id.radio_high_quality);
                checkedQuality = appliedQuality = R.id.radio_high_quality;
                break;
            case 2:
                qualityRadioGroup.check(R.id.radio_medium_quality);
                checkedQuality = appliedQuality = R.id.radio_medium_quality;
                break;
            case 3:
                qualityRadioGroup.check(R.id.radio_low_quality);
                checkedQuality = appliedQuality = R.id.radio_low_quality;
                break;
            default:
                break;
        }
    }

    private void initAnimations() {
        int colorRed = ContextCompat.getColor(this, R.color.red);
        ImageView iconArrow = (ImageView) findViewById(R.id.img_arrow);
        iconArrow.setColorFilter(colorRed, PorterDuff.Mode.SRC_ATOP);

        radioGroupContainer = (FrameLayout) findViewById(R.id.container_radio_group);

        bottomContainerHeight = resources.getDimensionPixelOffset(R.dimen.activity_loading_bottom_container_height);
        // Animates this activity's containerTranslationY property, which ObjectAnimator drives
        // through setContainerTranslationY, from 0 to the bottom container height over 200 ms.
        containerAnimator = ObjectAnimator.ofInt(this, "containerTranslationY", 0, bottomContainerHeight);
        containerAnimator.setDuration(200);
        containerAnimator.setInterpolator(new AccelerateInterpolator());
        containerAnimator.addListener(containerAnimatorListener);

        arrowAnimator = ObjectAnimator.ofFloat(iconArrow, View.ROTATION, 0f, 180f);
        arrowAnimator.setDuration(200);
        arrowAnimator.setInterpolator(new LinearInterpolator());

    }

    /**
     * Slides the quality options in when they are hidden, and reverse() plays the animator from
     * bottomContainerHeight back to 0 when they are shown.
     */
    final void toggleContainer() {
        boolean isShowing = radioGroupContainer.getVisibility() == View.VISIBLE;

        if (!isShowing) {
            containerAnimator.start();
        } else {
            containerAnimator.reverse();
        }
    }

    // Setter for the "containerTranslationY" animated property.
    public void setContainerTranslationY(int translation) {
        // With container height H and translation t, the slow-connection bar rises by t while the
        // radio group sits H - t below its place; at t = H the group is at its laid-out spot.
        slowConnectionContainer.setTranslationY(-translation);
        radioGroupContainer.setTranslationY(bottomContainerHeight - translation);
    }

    private void bindViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        coverView = (ImageView) findViewById(R.id.img_cover);
        backgroundImage = (ForegroundImageView) findViewById(R.id.activity_loading_image_view);
        rootView = findViewById(R.id.activity_loading_root);
        qualityRadioGroup = (RadioGroup) findViewById(R.id.radio_group_audio_quality);
        slowConnectionContainer = (FrameLayout) findViewById(R.id.container_slow_connection);
    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            // karaoke must be non-null here; it comes from readExtras.
            actionBar.setTitle(karaoke.getTitle());
        }
        StatusBarUtils.setStatusBarColor(this, android.R.color.black);
    }

    /**
     * Finishing removes this screen, so going back from the next screen does not return to it.
     */
    void startPendingIntent() {
        startActivity(pendingIntent);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        finish();
    }

    /**
     * Called with the loader's result; if the screen is paused, onResume proceeds later.
     */
    void onIntentReady(Intent intent) {
        pendingIntent = intent;

        if (resumed) {
            proceedIfReady();
        }
    }

    void clearPendingIntent() {
        pendingIntent = null;

        // The failure task runs only while the screen is in the foreground.
        if (resumed) {
            runOnUiThread(cancelRunnable);
        }
    }

    private void proceedIfReady() {
        // Proceeds when there is no pending record, or when a headset is plugged or the dialog was
        // dismissed. runOnUiThread runs the task on the main thread, whichever thread delivered
        // the result.
        boolean proceed = ((headsetMonitor.isPlugged() || noHeadsetsDismissed) && pendingRecord != null) || pendingRecord == null;

        if (proceed) {
            runOnUiThread(showContentRunnable);
        } else {
            // Remembered so that handleHeadsetResult and onTagSelected retry once the user acts.
            waitingForHeadset = true;

            showNoHeadsetsDialog();
        }
    }

    private void checkExtras(Bundle extras) {
        // Null extras, or neither record key, mean the screen was not started through the static
        // start methods.
        if (extras == null || (!extras.containsKey(EXTRA_PENDING_RECORD) && !extras.containsKey(EXTRA_RAW_RECORD))) {
            throw new IllegalStateException("Missing extras. Please use LoadingActivity#start() methods.");
        }
    }

    private void readExtras(Bundle extras) {
        // A pending record takes priority if both keys are present.
        if (extras.containsKey(EXTRA_PENDING_RECORD)) {
            pendingRecord = extras.getParcelable(EXTRA_PENDING_RECORD);
            // findKaraoke must return a karaoke, because setupToolbar and loadCover use it without
            // a null check.
            karaoke = karaokeRepository.findKaraoke(pendingRecord.getKaraokeId());
            loader.loadRecordIntent(pendingRecord);
        } else if (extras.containsKey(EXTRA_RAW_RECORD)) {
            RawRecord rawRecord = extras.getParcelable(EXTRA_RAW_RECORD);
            karaoke = karaokeRepository.findKaraoke(rawRecord.getKaraokeId());
            loader.loadRawRecord(rawRecord);
        } else {
            throw new IllegalStateException("Unable to extract extras.");
        }
    }

    private boolean isFirstPermissionRequest() {
        // True until showPermissionDenied has stored false on the first denial.
        return getSharedPreferences("RecordAudioPermission", Context.MODE_PRIVATE).getBoolean("RecordAudioPermission.Key.KEY_1", true);
    }

    private void loadCover(Karaoke karaoke) {
        //load image
        String coverUrl = karaoke.getCover();
        if (coverUrl != null) {
            // The same URL loads twice: once as a sharp cover and once as a heavily blurred copy
            // for the background.
            Picasso.with(this)
                    .load(coverUrl)
                    .fit().centerCrop()
                    .placeholder(R.drawable.ic_default_cover)
                    .into(coverView);

            Picasso.with(this)
                    .load(coverUrl)
                    .transform(BlurTransformation.ofLargeRadius(coverUrl))
                    .placeholder(R.drawable.dark_rect)
                    .into(backgroundImage);
        } else {
            // Without a cover, the background keeps whatever the layout shows.
            coverView.setImageResource(R.drawable.ic_default_cover);
        }
    }

    private void lockOrientation() {
        // API 18 and later can lock the current orientation; older versions pin the screen to the
        // sensor variant of the current orientation, landscape or portrait.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        }else {
            int orientation = getResources().getConfiguration().orientation;
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            }
        }

    }

    private void showCancelDialog() {
        new AlertDialog.Builder(this, R.style.AlertDialogCustom).setNegativeButton(R.string.loading_cancel_dialog_negative, null)
                .setPositiveButton(
                        R.string.loading_cancel_dialog_positive, new ExitDialogClickListener(this))
                .setMessage(R.string.loading_cancel_dialog_content).show();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Re-checks of the current id are ignored. For example, after a declined change,
        // onNegative checks appliedQuality again; that resets checkedQuality to appliedQuality and
        // opens no dialog.
        if (checkedId != checkedQuality) {
            checkedQuality = checkedId;
            if (checkedQuality != appliedQuality) {
                showQualityChangeDialog();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the slow-connection container is registered with this handler, and any other id
        // throws.
        switch (v.getId()) {
            case R.id.container_slow_connection:
                toggleContainer();
                break;
            default:
                throw new IllegalStateException("Unknown id : " + v.getId());
        }
    }

    private void showQualityChangeDialog() {
        // The answer comes back through onPositive or onNegative with request code 42.
        ConfirmationDialogFragment.newInstanceCancelable(CHANGE_QUALITY_REQUEST_CODE, R.string.loading_dialog_title_change_quality, android.R.string.yes, android.R.string.no, false).show(getSupportFragmentManager(), "");
    }

    @Override
    public void onPositive(int requestCode, Bundle params) {
        if (requestCode == CHANGE_QUALITY_REQUEST_CODE) {
            // Radio ids map back to stored levels: low is 3, medium 2 and high 1.
            appliedQuality = checkedQuality;
            switch (appliedQuality) {
                case R.id.radio_low_quality:
                    qualityManager.setAudioQuality(3);
                    break;
                case R.id.radio_medium_quality:
                    qualityManager.setAudioQuality(2);
                    break;
                case R.id.radio_high_quality:
                    qualityManager.setAudioQuality(1);
                default:
                    break;
            }

            // This load ends here: the new instance starts its own on the shared loader before
            // this one is torn down.
            loader.removeListener(this);
            loader.cancel();
            // The restart reuses the same intent, so the same record is loaded again, and
            // overridePendingTransition(0, 0) hides the swap.
            Intent intent = getIntent();
            finish();
            startActivity(intent);
            overridePendingTransition(0, 0);
        }
    }

    @Override
    public void onNegative(int requestCode, Bundle params) {
        // Puts the radio back on the quality in force; see onCheckedChanged for how this avoids a
        // second dialog.
        qualityRadioGroup.check(appliedQuality);
    }

    @Override
    public void onHeadsetStateChanged(boolean tryStart, boolean plugged) {
        handleHeadsetResult(tryStart, plugged);
    }

    /**
     * A false tryStart shows the dialog, at most once. A true tryStart dismisses it and, if a
     * loaded intent was waiting, retries proceedIfReady, which reads the plug state again from the
     * monitor.
     */
    private void handleHeadsetResult(boolean tryStart, boolean plugged) {
        if (!tryStart) {
            showNoHeadsetsDialog();
        } else {
            if (noHeadsetsDialog != null) {
                noHeadsetsDialog.dismiss();
                noHeadsetsDialog = null;
            }

            if (waitingForHeadset) {
                proceedIfReady();
            }
        }
    }

    /**
     * Returns whether a new dialog was shown; an existing dialog is left as it is.
     */
    private boolean showNoHeadsetsDialog() {
        boolean shown;
        if (noHeadsetsDialog == null) {
            noHeadsetsDialog = NoHeadsetsDialogFragment.newInstance(0);
            noHeadsetsDialog.show(getSupportFragmentManager(), TAG_NO_HEADSET_DIALOG);
            shown = true;
        } else {
            shown = false;
        }
        return shown;
    }

    @Override
    public void onTagSelected(String tag) {
        // The no-headset dialog reports through its tag. Receiving that tag counts as a dismissal
        // and allows loading to continue without a headset.
        if (TAG_NO_HEADSET_DIALOG.equals(tag)) {
            noHeadsetsDialog = null;
            noHeadsetsDismissed = true;

            if (waitingForHeadset) {
                proceedIfReady();
            }
        }
    }
}
