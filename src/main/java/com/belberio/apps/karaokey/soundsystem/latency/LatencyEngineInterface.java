package com.belberio.apps.karaokey.soundsystem.latency;

import android.content.Context;

/**
 * The Interface of the LatencyEngine
 */
public interface LatencyEngineInterface {

    /**
     * Performs latency computing
     * you can decide to compute the latency or use a predefined latency according to the device model
     *
     * @param useDefaultBestValue: true to use the latency value
     */
    void start(boolean useDefaultBestValue);

    /**
     * Launch the 2 decks
     *
     * @param createFile flag handed to the native engine
     * @param pathSample the sample file full path
     * @param pathUser   the user file full path
     */
    void playDecks(boolean createFile, String pathSample, String pathUser);

    /**
     * Destroy the engine
     */
    void destroy();

    /**
     * @param latencyEngineObserver (LatencyEngineObserver): The new  LatencyEngineObserver to set
     * @see LatencyEngineObserver
     */
    void setLatencyEngineObserver(LatencyEngineObserver latencyEngineObserver);

    /**
     * Saves the new headset latency.
     */
    void setHeadsetLatency(int latency, Context context);

    /**
     * Sets whether the headset latency has been computed.
     *
     * @param isHeadsetComputed
     */
    void setHeadsetLatencyComputed(boolean isHeadsetComputed);
}
