/*
 * Sets up the whole app at process start. It starts crash reporting, builds the component and
 * injects this object, and initialises the Facebook and Tapjoy SDKs and fonts. It then starts the
 * native sound system, schedules the notification alarm and runs the first sync, then chains a
 * crash handler, listens to the tag manager and registers the foreground tracker. Order matters:
 * later steps read appComponent and fields that this class assigns only through
 * appComponent.inject(this). MyApp.from gives other code access to the component.
 */
package com.belberio.apps.karaokey.config;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Build;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.ndk.CrashlyticsNdk;
import com.belberio.android.sdk.tagmanager.DjitTagManager;
import com.belberio.android.sdk.tagmanager.TagManagerListener;
import com.belberio.apps.karaokey.managers.record.RecordManager;
import com.belberio.apps.karaokey.managers.storage.AudioTrackStorage;
import com.belberio.apps.karaokey.managers.tapjoy.TapjoyManager;
import com.belberio.apps.karaokey.managers.ads.AdsHelper;
import com.belberio.apps.karaokey.util.FileUtils;
import com.belberio.apps.karaokey.util.NotificationScheduler;
import com.belberio.apps.karaokey.util.RecordNotifications;
import com.belberio.apps.karaokey.services.KaraokeUpdateService;
import com.belberio.apps.karaokey.soundsystem.SoundSystem;
import com.belberio.apps.karaokey.soundsystem.latency.LatencyEngine;
import com.belberio.apps.karaokey.v2.cover.CoverPlayerController;
import com.belberio.apps.yousing.R;
import com.facebook.FacebookSdk;

import java.io.File;
import java.io.IOException;

/**
 * Android application class.
 */
public class MyApp extends android.support.multidex.MultiDexApplication implements TagManagerListener {

    /**
     * Assigned in initComponent; getAppComponent returns null if called before onCreate reaches
     * that step.
     */
    protected AppComponent appComponent;
    /**
     * These four fields are never assigned in this class itself. onCreate dereferences tagManager,
     * recordManager, coverManager and audioTrackStorage after injectComponent has run.
     */
    DjitTagManager tagManager;
    RecordManager recordManager;
    CoverPlayerController coverManager;
    AudioTrackStorage audioTrackStorage;

    @Override
    public void onCreate() {
        super.onCreate();

        // Runs first, so crash reporting is already set up while the remaining startup steps
        // execute.
        io.fabric.sdk.android.Fabric.with(this, new Crashlytics(), new CrashlyticsNdk());

        // Must precede initTapjoy, triggerFirstSync, addListener and registerLifecycleCallbacks,
        // which all read appComponent or injected fields.
        initComponent();
        initFacebook();
        initTapjoy();
        initManagers();

        initFonts();

        setupSoundSystem();
        scheduleTimer();

        triggerFirstSync();

        // Installed after the other steps, so it wraps whatever default handler exists by then,
        // including any set during SDK initialisation.
        setupCrashHandler();

        tagManager.addListener(this);
        registerLifecycleCallbacks();

        // Clears processing and recording notifications that can be left from an earlier run of
        // the process.
        RecordNotifications.cancelProcessingNotification(this);
        RecordNotifications.cancelRecordNotification(this);

    }

    private void registerLifecycleCallbacks() {
        // The tracker stops coverManager shortly after the last started activity stops.
        registerActivityLifecycleCallbacks(new ForegroundTracker(coverManager));
    }

    private void setupCrashHandler() {

        final NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // The current default is kept and passed along, so the new handler chains to it instead of
        // replacing it.
        Thread.UncaughtExceptionHandler exceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new CrashNotificationHandler(this, manager, exceptionHandler));
    }

    /**
     * Schedule the alarm for the next notification when
     * the application starts.
     */
    private void scheduleTimer() {

        // Cancels the existing alarm before computing a new delay from the stored frequency and
        // the time of the last notification.
        NotificationScheduler.cancelAlarm(this.getApplicationContext());

        long timeInMillis = NotificationScheduler.getNotificationFrequency(this.getApplicationContext());
        long lastDate = NotificationScheduler.getLastSederNotificationTime(this.getApplicationContext());
        long currentDate = System.currentTimeMillis();
        // When no notification was ever recorded (lastDate 0), delta is 0, so the alarm waits the
        // full frequency.
        long delta = lastDate == 0 ? 0 : currentDate - lastDate;


        // Example with a 1 h frequency: last sent 30 min ago gives delta 1800000, so the alarm is
        // set for 1800000 ms; last sent 2 h ago gives delta ≥ 3600000, so it fires with delay 0.
        if (lastDate != 0 && delta >= timeInMillis) {
            NotificationScheduler.scheduleAlarm(this.getApplicationContext(), 0);
        } else {
            NotificationScheduler.scheduleAlarm(this.getApplicationContext(), timeInMillis - delta);
        }
    }

    @SuppressLint("NewApi")
    private void setupSoundSystem() {
        // These defaults are kept on API level 17 and below, and for any audio property that comes
        // back null or empty.
        int samplingRate = SoundSystem.getDefaultNativeFramerate();
        int framesPerBuffer = SoundSystem.getDefaultNativeFramesPerBuffer();
        boolean isLowLatencySupported = SoundSystem.isDefaultAudioLowLatency();
        boolean isProAudioSupported = SoundSystem.isDefaultAudioPro();

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
            PackageManager packageManager = this.getApplicationContext().getPackageManager();
            // On newer devices the package-manager feature flags replace the SoundSystem defaults.
            isLowLatencySupported = packageManager.hasSystemFeature(PackageManager.FEATURE_AUDIO_LOW_LATENCY);
            isProAudioSupported = packageManager.hasSystemFeature(PackageManager.FEATURE_AUDIO_PRO);

            AudioManager am = (AudioManager) this.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
            String sampleRateStr = am.getProperty(AudioManager.PROPERTY_OUTPUT_SAMPLE_RATE);

            if (sampleRateStr != null && !sampleRateStr.isEmpty()) {
                samplingRate = Integer.parseInt(sampleRateStr);
            }

            String framesPerBufferStr = am.getProperty(AudioManager.PROPERTY_OUTPUT_FRAMES_PER_BUFFER);

            if (framesPerBufferStr != null && !framesPerBufferStr.isEmpty()) {
                framesPerBuffer = Integer.parseInt(framesPerBufferStr);
            }
        }

        // The engine is started with the values gathered above before the latency files are
        // prepared.
        SoundSystem.getInstance().start(samplingRate, framesPerBuffer, isLowLatencySupported, isProAudioSupported);

        File latencyRoot = new File(this.getFilesDir() + File.separator + "Latency");

        // The result of mkdir is not checked; the isDirectory test below skips both copies if the
        // folder could not be created.
        if (!latencyRoot.exists()) {
            latencyRoot.mkdir();
        }

        if (latencyRoot.isDirectory()) {
            File uw4sFile = new File(latencyRoot.getAbsolutePath() + File.separator + "uw4s.wav");

            // Each asset is copied only when its file is absent, so later launches skip the copy;
            // a failed copy is logged and startup continues.
            if (!uw4sFile.exists()) {
                try {
                    FileUtils.copyAssetToFile(this, "uw4s.wav", uw4sFile);
                } catch (IOException e) {
                    Log.e("MyApp", "setupSoundSystem: failed", e);
                }
            }


            File uw8sFile = new File(latencyRoot.getAbsolutePath() + File.separator + "uw8s.wav");

            if (!uw8sFile.exists()) {
                try {
                    FileUtils.copyAssetToFile(this, "uw8s.wav", uw8sFile);
                } catch (IOException e) {
                    Log.e("MyApp", "setupSoundSystem: failed", e);
                }
            }

        }

        // retrieve the latency value from the shared preferences
        LatencyEngine.retrieveLatencyFromSharedPreferences(this);
    }

    private void initFonts() {

        // Sets Calligraphy's default font path and the view attribute used to override it.
        uk.co.chrisjenx.calligraphy.CalligraphyConfig.initDefault(
                new uk.co.chrisjenx.calligraphy.CalligraphyConfig.Builder()
                        .setDefaultFontPath(getString(R.string.font_avenir_roman))
                        .setFontAttrId(R.attr.fontPath)
                        .build()
        );
    }

    protected void initComponent() {
        // The AppModule receives this Application, and build creates every other module with its
        // defaults.
        appComponent = AppComponentImpl.builder()
                .setAppModule(new AppModule(this))
                .build();
        injectComponent();
    }

    /**
     * Protected, like initComponent, so a subclass can supply a different component or injection
     * step.
     */
    protected void injectComponent() {
        appComponent.inject(this);
    }

    /**
     * Init Facebook.
     */
    private void initFacebook() {
        FacebookSdk.sdkInitialize(this);
    }

    private void initTapjoy() {
        // Depends on initComponent having run, because it reads the advertising-id provider from
        // appComponent.
        TapjoyManager.initialize(this, appComponent.advertisingIdProvider());
    }

    private void initManagers() {
        AdsHelper.clear();
    }

    public static MyApp from(Context context) {
        // Throws ClassCastException if the application object is not a MyApp.
        return (MyApp) context.getApplicationContext();
    }

    public AppComponent getAppComponent() {
        return appComponent;
    }

    @Override
    public void onContainerLoaded() {
        // Both the loaded and the failed callbacks start the update service, so it runs whichever
        // way the container finishes.
        startUpdateService();
    }

    @Override
    public void onContainerFailed() {
        startUpdateService();
    }

    private void startUpdateService() {
        Intent intent = new Intent(getApplicationContext(), KaraokeUpdateService.class);
        getApplicationContext().startService(intent);
    }

    /**
     * Forces a first sync when no record is pending.
     */
    private void triggerFirstSync() {
        // All three checks must pass: no pending records, no raw record and no current record.
        if (recordManager.getPendingRecords().isEmpty()
                && recordManager.getRawRecord() == null
                && recordManager.getRecord() == null) {
            audioTrackStorage.isComplete();
        }
    }

}
