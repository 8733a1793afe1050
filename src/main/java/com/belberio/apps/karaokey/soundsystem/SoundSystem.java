package com.belberio.apps.karaokey.soundsystem;

/*
 * Class that manage native sound system.
 */
public class SoundSystem extends NativeSoundSystem implements SoundSystemInterface {

    /*
     * --------------------------------------------------------------------------------------------
     * Default Values
     * --------------------------------------------------------------------------------------------
     */
    private static final int DEFAULT_NATIVE_FRAMERATE = 44100;	    // HW output sample rate
    /**
     * These defaults stay in place until start() stores the caller's values, and the static
     * getters below always return them. For example, 512 frames at 44100 Hz is about 11.6 ms per
     * buffer.
     */
    private static final int DEFAULT_NATIVE_FRAMES_PER_BUFFER = 512;// HW output frames per buffer
    private static final boolean DEFAULT_AUDIO_LOW_LATENCY = false;
    private static final boolean DEFAULT_AUDIO_PRO = false;
    /*
     * --------------------------------------------------------------------------------------------
     * Fields
     * --------------------------------------------------------------------------------------------
     */
    private static SoundSystem mSoundSystem = null;
    /**
     * Pairs start() with stop(), and BatchUtils checks it before every batch call. Calling either
     * method in the wrong state throws IllegalStateException.
     */
    private boolean mIsStarted = false;

    // sound system info
    private int mNativeFrameRate = DEFAULT_NATIVE_FRAMERATE;
    private int mNativeFramesPerBuf = DEFAULT_NATIVE_FRAMES_PER_BUFFER;
    private boolean mIsAudioLowLatency = DEFAULT_AUDIO_LOW_LATENCY;
    private boolean mIsAudioPro = DEFAULT_AUDIO_PRO;

    /*
     * --------------------------------------------------------------------------------------------
     * Constructs
     * --------------------------------------------------------------------------------------------
     */
    /**
     * Private constructor used by {@link #getInstance()}.
     *
     * @see #getInstance()
     */
    private SoundSystem() {
        super();

        mIsStarted = false;
    }

    /*
     * --------------------------------------------------------------------------------------------
     * Getters
     * --------------------------------------------------------------------------------------------
     */
    /**
     * Get the instance of the {@link SoundSystem} singleton.
     *
     * @return Return the instance of the {@link SoundSystem} singleton.
     */
    public static SoundSystem getInstance() {
        // Created on the first call and then kept in the static field, so every later call returns
        // the same instance. Calling this also initializes NativeSoundSystem, which loads the
        // native library.
        if (mSoundSystem == null) {
            mSoundSystem = new SoundSystem();
        }
        return mSoundSystem;
    }

    /*
     * --------------------------------------------------------------------------------------------
     * Public API
     * --------------------------------------------------------------------------------------------
     */
    @Override
    public void release() {
        // Stops the native sound system if it is started, then clears the flag. After this,
        // start() is accepted again without a stop().
        if (mIsStarted) {
            stop_soundsystem();
        }
        mIsStarted = false;
    }

    @Override
    public void start(int nativeFrameRate, int nativeFramesPerBuf, boolean isAudioLowLatency,
                      boolean isAudioPro) {
        // Throws before any field is overwritten, so the stored values stay those of the running
        // session.
        if (mIsStarted) {
            throw new IllegalStateException(
                    "Can't perform Start(). SoundSystem is already started.");
        }
        // The values are stored before the native init. If init_soundsystem throws, the getters
        // report these values while mIsStarted stays false.
        mNativeFrameRate = nativeFrameRate;
        mNativeFramesPerBuf = nativeFramesPerBuf;
        mIsAudioLowLatency = isAudioLowLatency;
        mIsAudioPro = isAudioPro;

        // initialized the native sound system
        init_soundsystem(nativeFrameRate, nativeFramesPerBuf, isAudioLowLatency, isAudioPro);

        // Set only after the native init returns normally.
        mIsStarted = true;
    }

    @Override
    public void stop() {
        // Throws when stop() is called twice, or after release(), because both leave the flag
        // false.
        if (!mIsStarted) {
            throw new IllegalStateException("Can't perform Stop(). SoundSystem is not started.");
        }

        // stop/destroy the native sound system
        stop_soundsystem();

        // Cleared only after the native stop returns.
        mIsStarted = false;
    }

    /**
     * Indicates whether sound system is started or not.
     *
     * @return {@code true} if sound system is started, {@code false} otherwise.
     */
    public boolean isStarted() {
        return mIsStarted;
    }

    /**
     * Get the native frame rate.
     *
     * @return Return the native frame rate.
     */
    public int getNativeFrameRate() {
        return mNativeFrameRate;
    }

    /**
     * Get the native frames per buffer.
     *
     * @return Return the native frames per buffer.
     */
    public int getNativeFramesPerBuf() {
        return mNativeFramesPerBuf;
    }

    /**
     * Indicates the native audio latency.
     *
     * @return Return the native audio latency.
     */
    public boolean isAudioLowLatency() {
        return mIsAudioLowLatency;
    }

    /**
     * Indicates the native audio pro.
     *
     * @return Return the native audio pro.
     */
    public boolean isAudioPro() {
        return mIsAudioPro;
    }

    /*
     * --------------------------------------------------------------------------------------------
     * Default values
     * --------------------------------------------------------------------------------------------
     */
    /**
     * Get default value for native frame rate.
     *
     * @return Return the default value for native frame rate.
     */
    public static int getDefaultNativeFramerate() {
        return DEFAULT_NATIVE_FRAMERATE;
    }

    /**
     * Get default value for native frames per buffer.
     *
     * @return Return the default value for native frames per buffer.
     */
    public static int getDefaultNativeFramesPerBuffer() {
        return DEFAULT_NATIVE_FRAMES_PER_BUFFER;
    }

    /**
     * Get default value for native audio low latency.
     *
     * @return Return the default value for native audio low latency.
     */
    public static boolean isDefaultAudioLowLatency() {
        return DEFAULT_AUDIO_LOW_LATENCY;
    }

    /**
     * Get default value for native audio pro.
     *
     * @return Return the default value for native audio pro.
     */
    public static boolean isDefaultAudioPro() {
        return DEFAULT_AUDIO_PRO;
    }
}
