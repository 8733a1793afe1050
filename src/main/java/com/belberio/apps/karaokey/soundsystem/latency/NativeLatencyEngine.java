package com.belberio.apps.karaokey.soundsystem.latency;

/**
 * Class to handle latency computing and so on.
 */
class NativeLatencyEngine {

    /**
     * Observer that dispatches JNI events
    * */
    private static NativeLatencyEngineObserver sNativeObserver = null;

    /**
     * One static slot for all engines, so the last call wins. The parameter hides the field, hence
     * the class-qualified assignment.
     */
    protected void setNativeObserver(NativeLatencyEngineObserver sNativeObserver) {
        NativeLatencyEngine.sNativeObserver = sNativeObserver;
    }

    /**
     * The engine is ready
     */
    private static void onLatencyEngineReady() {
        // Called only from native code, so the name and signature must stay as they are. The null
        // check drops events that come after destroy().
        if (sNativeObserver != null)
            sNativeObserver.onLatencyEngineReady();
    }

    /**
     * The computing has started
     */
    private static void onLatencyEngineComputingStart() {
        if (sNativeObserver != null)
            sNativeObserver.onLatencyEngineComputingStart();
    }

    /**
     * The computing has stopped
     */
    private static void onLatencyEngineComputingStop() {
        if (sNativeObserver != null)
            sNativeObserver.onLatencyEngineComputingStop();
    }

    /**
     * Send event to update progress when computing the latency
     */
    private static void onLatencyEngineComputingProgress(float percent) {
        // The value is passed through unchanged, with no range check.
        if (sNativeObserver != null)
            sNativeObserver.onLatencyEngineComputingProgress(percent);
    }

    /**
     * The computing end with a final latency value
     */
    private static void onLatencyEngineComputingEnd(int latency) {
        // The value comes from native code and is forwarded without conversion.
        if (sNativeObserver != null)
            sNativeObserver.onLatencyEngineComputingEnd(latency);
    }

    /**
     * Send event when the latency engine failed
     */
    private static void onLatencyEngineFailed(int latencyEngineError) {
        // The error code is forwarded as is. The ERROR_ constants in LatencyEngine name the known
        // codes.
        if (sNativeObserver != null)
            sNativeObserver.onLatencyEngineFailed(latencyEngineError);
    }


    /**
     * Create the new Latency engine
     */
    protected native void create_new_latency_engine(String buffer_path, String sample_path);

    /**
     * Starts the latency engine latency computing
     *
     * @param createFile:      {@code boolean} <tt>true</tt> if the engine use the predefined delay value according to the device
     */
    protected native void latency_engine_start(boolean createFile);

    /**
     * Launch the 2 decks
     *
     * @param createFile: flag handed to the native engine
     * @param sourcePath: the sample file full path
     * @param userPath:   the user file full path
     */
    protected native void latency_engine_play_decks(boolean createFile, String sourcePath, String userPath);

    /**
     * Destroy the engine
     */
    protected native void latency_engine_destroy();
}
