package com.belberio.apps.karaokey.soundsystem.latency;

/**
 * The observer to implement to get events from the jni object
 */
public interface LatencyEngineObserver {

    /**
     * The engine is ready
     */
    void onLatencyEngineReady();

    /**
     * The computing has started
     */
    void onLatencyEngineComputingStart();

    /**
     * tracks the progress of the computation engine.
     *
     * @param percent the percent of the progress. It varies from 0 to 1.
     */
    void onLatencyEngineComputingProgress(float percent);

    /**
     * The computing has stopped
     */
    void onLatencyEngineComputingStop();

    /**
     * The computing end with a final latency value
     */
    void onLatencyEngineComputingEnd(int latency);

    /**
     * Send event when the latency engine failed
     */
    void onLatencyEngineFailed(@LatencyEngine.LatencyEngineError int latencyEngineError);

}
