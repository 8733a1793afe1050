package com.belberio.apps.karaokey.soundsystem;

class NativeSoundSystem {

    /**
     * Load the Native Sound System library.
     */
    static {
        // Runs once, when the class is first initialized, so the native methods below are bound
        // before any SoundSystem call. A missing library fails here, not later.
        System.loadLibrary("soundsystem");
    }

    /**
     * Init the Native Sound System
     * @param nativeFramerate The Native Frame Rate
     * @param nativeFramesPerBuffer The Native Frames Per Buffer
     * @param audioLowLatency Whether audio low latency is supported.
     * @param audioPro Whether audio pro is supported.
     */
    protected native void init_soundsystem(int nativeFramerate,	// HW output sample rate
                                                int nativeFramesPerBuffer,	// HW output frames per buffer
                                                boolean audioLowLatency,
                                                boolean audioPro);

    /**
     * Stop the Native Sound System.
     */
    protected native void stop_soundsystem();

}
