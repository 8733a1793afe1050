package com.belberio.apps.karaokey.soundsystem.latency;

import android.content.Context;
import android.content.SharedPreferences;

import com.belberio.apps.karaokey.managers.analytics.LatencyAnalyticsHelper;
import com.belberio.apps.karaokey.managers.analytics.LatencyReporter;
import com.belberio.apps.karaokey.v2.util.Preconditions;
import com.google.android.gms.analytics.Tracker;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Class to handle latency computing and so on.
 */
public class LatencyEngine extends NativeLatencyEngine implements LatencyEngineInterface, NativeLatencyEngineObserver {

    /**
     * Observer that receives the engine events
     */
    private LatencyEngineObserver mLatencyEngineObserver = null;

    /**
     * Default HeadphoneLatency
     */
    private static final int DEFAULT_DEVICE_HEADSET_NATIVE_LATENCY_MILLIS = 90;

    /**
     * Static, so every engine shares it. It stays at 90 ms until a saved or new value replaces it.
     */
    public static int sHeadsetLatency = DEFAULT_DEVICE_HEADSET_NATIVE_LATENCY_MILLIS;
    /**
     * Becomes true only from retrieveLatencyFromSharedPreferences or setHeadsetLatencyComputed.
     */
    public static boolean sIsHeadsetLatencyComputed = false;

    private static final String TAG = "LatencyEngine";

    /**
     * Sent with each latency analytics event.
     */
    private static final String ALGO_VERSION = "2.0";

    /**
     * The same file and key are used by both setters and by retrieveLatencyFromSharedPreferences.
     */
    public static final String PREFERENCE_LATENCY_HEADSET = "LatencyEngine.PREFERENCE_LATENCY_HEADSET";

    private static final String SHARED_PREFERENCES_LATENCY_ENGINE = "LatencyEngine";

    /**
     * Latency engine Error type.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface LatencyEngineError {
    }

    /**
     * Extraction Error
     */
    public static final int ERROR_EXTRACTION = 1;

    /**
     * Loading File Error
     */
    public static final int ERROR_LOAD_FILE = 2;

    /**
     * File Reading Error
     */
    public static final int ERROR_READ_FILE = 3;

    /**
     * Low Volume Error, in that case, the latency engine can't analyze the input file.
     */
    public static final int ERROR_LOW_VOLUME = 4;

    /**
     * Error on first computing, in that case, the latency engine can't analyze the input file
     */
    public static final int ERROR_FIRST_COMPUTING = 5;

    /**
     * Error on second computing, in that case, the latency engine can't analyze the input file
     */
    public static final int ERROR_SECOND_COMPUTING = 6;


    /**
     * File name which is the record file
     */
    public static final String LATENCY_RECORD_FILE = "record.wav";

    /**
     * Directory name which will be created for the latency engine
     */
    public static final String LATENCY_DIRECTORY = "Latency";

    /**
     * 44100Hz sample file
     */
    public static final String LATENCY_SAMPLE_FILE_44100 = "uw4s.wav";

    /**
     * 48000Hz sample file
     */
    public static final String LATENCY_SAMPLE_FILE_48000 = "uw8s.wav";

    /**
     * Tracker, utility for google analytics call
     */
    private Tracker mTracker;
    /**
     * Utility for the in-house analytics
     */
    private LatencyReporter mDjitAnalyticsManager;

    /**
     * The engine currently registered in the shared native observer slot.
     */
    private static LatencyEngine sNativeObserverEngine = null;

    /**
     * The native engine is created before the observer is set. Events fired in between are
     * dropped, or reach an earlier engine that is still registered.
     */
    public LatencyEngine(String pathBuffersLatencyEngine, String pathSampleLatencyEngine, Tracker tracker, LatencyReporter djitAnalyticsManager) {
        super();

        Preconditions.checkNotNull(tracker);
        Preconditions.checkNotNull(djitAnalyticsManager);

        mTracker = tracker;
        mDjitAnalyticsManager = djitAnalyticsManager;

        create_new_latency_engine(pathBuffersLatencyEngine, pathSampleLatencyEngine);
        // The native observer slot is static, so the newest engine receives all native events.
        setNativeObserver(this);
        sNativeObserverEngine = this;
    }

    /**
     * Starts the latency engine latency computing
     *
     * @param useDefaultBestValue: true if the engine use the predefined delay value according to the device
     */
    @Override
    public void start(boolean useDefaultBestValue) {
        // The flag is passed to native code unchanged.
        latency_engine_start(useDefaultBestValue);
    }

    /**
     * Launch the 2 decks
     *
     * @param createFile: flag handed to the native engine
     * @param path1: the sample file full path
     * @param path2: the user file full path
     */
    @Override
    public void playDecks(boolean createFile, String path1, String path2) {
        latency_engine_play_decks(createFile, path1, path2);
    }

    /**
     * Destroy the engine and free;
     */
    @Override
    public void destroy() {
        // The native engine is a single one that each creation replaces, so an engine that a later
        // one has replaced leaves it, and the shared observer, to that later engine.
        if (sNativeObserverEngine == this) {
            latency_engine_destroy();
            setNativeObserver(null);
            sNativeObserverEngine = null;
        }
    }


    /**
     * Static, so it can run before any engine exists.
     */
    public static void retrieveLatencyFromSharedPreferences(Context context) {

        // load the saved headset latency
        SharedPreferences sharedPreferencesLatencyValue = context.getApplicationContext().getSharedPreferences(SHARED_PREFERENCES_LATENCY_ENGINE, Context.MODE_PRIVATE);
        // A missing entry reads as the 90 ms default.
        int value = sharedPreferencesLatencyValue.getInt(PREFERENCE_LATENCY_HEADSET, DEFAULT_DEVICE_HEADSET_NATIVE_LATENCY_MILLIS);

        // If there is a special measurement for this device we want to use it
        if (value != DEFAULT_DEVICE_HEADSET_NATIVE_LATENCY_MILLIS) {
            // A stored 90 cannot be told apart from no entry. A measured 90 ms therefore leaves
            // sIsHeadsetLatencyComputed false.
            sHeadsetLatency = value;
            sIsHeadsetLatencyComputed = true;
        }
    }

    /**
     * @param latencyEngineObserver (LatencyEngineObserver): The new  LatencyEngineObserver to set
     * @see LatencyEngineObserver
     */
    @Override
    public void setLatencyEngineObserver(LatencyEngineObserver latencyEngineObserver) {
        mLatencyEngineObserver = latencyEngineObserver;
    }

    /**
     * Saves the new headset latency and reports it to analytics.
     *
     * @param latency (int): The new Latency value
     */
    @Override
    public void setHeadsetLatency(int latency, Context context) {
        // Does not touch sIsHeadsetLatencyComputed. Callers set it through
        // setHeadsetLatencyComputed.
        sHeadsetLatency = latency;
        //Save LatencyEngine Computation
        SharedPreferences.Editor editor = context.getApplicationContext().getSharedPreferences(SHARED_PREFERENCES_LATENCY_ENGINE, Context.MODE_PRIVATE).edit();
        editor.putInt(PREFERENCE_LATENCY_HEADSET, latency);
        // apply() writes in the background. sHeadsetLatency already holds the new value.
        editor.apply();

        // Reported under "latency-headphone" with ALGO_VERSION.
        LatencyAnalyticsHelper.sendEventLatency(context.getApplicationContext(), mTracker, mDjitAnalyticsManager, "latency-headphone", latency, ALGO_VERSION);
    }

    /**
     * Static version of setHeadsetLatency. It needs no engine and sends no analytics event.
     */
    public static void setsHeadsetLatency(int latency, Context context) {
        sHeadsetLatency = latency;
        //Save LatencyEngine Computation
        SharedPreferences.Editor editor = context.getApplicationContext().getSharedPreferences(SHARED_PREFERENCES_LATENCY_ENGINE, Context.MODE_PRIVATE).edit();
        editor.putInt(PREFERENCE_LATENCY_HEADSET, latency);
        editor.apply();
    }

    /**
     * Sets whether the headset latency has been computed.
     *
     * @param isHeadsetComputed
     */
    @Override
    public void setHeadsetLatencyComputed(boolean isHeadsetComputed) {
        sIsHeadsetLatencyComputed = isHeadsetComputed;
    }


    /**
     * Each native event is forwarded as is. It is dropped while no observer is set.
     */
    @Override
    public void onLatencyEngineReady() {
        if (mLatencyEngineObserver != null) {
            mLatencyEngineObserver.onLatencyEngineReady();
        }
    }

    @Override
    public void onLatencyEngineComputingStart() {
        if (mLatencyEngineObserver != null) {
            mLatencyEngineObserver.onLatencyEngineComputingStart();
        }
    }

    @Override
    public void onLatencyEngineComputingProgress(float progress) {
        if (mLatencyEngineObserver != null) {
            mLatencyEngineObserver.onLatencyEngineComputingProgress(progress);
        }
    }

    @Override
    public void onLatencyEngineComputingStop() {
        if (mLatencyEngineObserver != null) {
            mLatencyEngineObserver.onLatencyEngineComputingStop();
        }
    }

    @Override
    public void onLatencyEngineComputingEnd(int latencyMs) {

        if (mLatencyEngineObserver != null) {
            mLatencyEngineObserver.onLatencyEngineComputingEnd(latencyMs);
        }
    }

    @Override
    public void onLatencyEngineFailed(int latencyEngineError) {
        if (mLatencyEngineObserver != null) {
            mLatencyEngineObserver.onLatencyEngineFailed(latencyEngineError);
        }
    }
}
