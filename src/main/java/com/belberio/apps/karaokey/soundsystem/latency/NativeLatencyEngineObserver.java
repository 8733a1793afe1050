package com.belberio.apps.karaokey.soundsystem.latency;

/**
 * Package-private bridge for native callbacks. LatencyEngine implements it and forwards each call
 * to the public LatencyEngineObserver, which keeps the native entry points out of the public API.
 */
interface NativeLatencyEngineObserver {
    /**
     * The engine is ready
     */
    void onLatencyEngineReady();

    /**
     * The computing has started
     */
    void onLatencyEngineComputingStart();

    /**
     * The percent computing of the progress. It varies from 0 to 1.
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
