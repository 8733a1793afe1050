package com.belberio.apps.karaokey.soundsystem.fxfilemerger;

import com.belberio.apps.karaokey.soundsystem.enums.InvalidId;
import com.belberio.apps.karaokey.v2.util.Preconditions;

/**
 * Class to handle effect sound file mixing
 */
public class FxFileMerger extends NativeFxFileMerger implements FxFileMergerInterface, NativeFxFileMergerObserver {

    private String mClassName;

    /**
     * -2 is the id before the native merger exists and again after destroy().
     */
    private int mFxFileMergerId = InvalidId.INVALID_ID_INVALID_INSTANCE;

    private FxFileMergerObserver mFxFileMergerObserver = null;

    /**
     * Constructor, create a new fx file merger  .
     * @param srcFile        (String): The path to the music file you want to apply effect to
     * @param dstFile        (String): The second file path handed to the native merger
     * @param effectEnv      (short): The envelope used on the fx
     * @param effectDuration (int): The duration of the fx on final file in millisecond
     * @param volume         (float): The volume of the mix of the beat and the fx [0; 1]
     */
    public FxFileMerger(String srcFile, String dstFile, short effectEnv, int effectDuration, float volume) {
        super();

        // Checked before the native merger is created, so a bad volume never creates a native
        // instance.
        if (volume < 0f || volume > 1f) {
            throw new IllegalArgumentException("Can't perform setVolume(float). The volume value should a normalized value in the [0..1] range.");
        }

        // Arguments follow the native order, so dstFile goes to effectPath. Volume is scaled from
        // [0; 1] to [0; 2]: 0.5 gives 1.0 and 1 gives 2.0.
        mFxFileMergerId = create_new_fx_file_merger(srcFile, effectEnv, dstFile, effectDuration, Math.min(2f, Math.max(0f, volume * 2)));
        // Must be set before registerListener, whose precondition message uses it.
        mClassName = getClass().getSimpleName();

        // Only possible once the id is known, because native callbacks are routed by this id.
        registerListener(mFxFileMergerId);
    }

    /**
     * Start to merge fx with the file .
     */
    @Override
    public void start() {
        Preconditions.checkInstanceValid(mFxFileMergerId, "start(void)", mClassName);

        fx_file_merger_start_merge(mFxFileMergerId);
    }

    /**
     * Function destroying a FxFileMerger
     */
    @Override
    public void destroy() {
        Preconditions.checkInstanceValid(mFxFileMergerId, "destroy(void)", mClassName);

        // The native merger is destroyed first, then its callback slot is cleared.
        fx_file_merger_destroy(mFxFileMergerId);
        unregisterListener(mFxFileMergerId);

        // Any later start() or destroy() call now sees the id as invalid.
        mFxFileMergerId = InvalidId.INVALID_ID_INVALID_INSTANCE;
    }

    /**
     * Permit to register a FxFileMergerObserver .
     */
    private void registerListener(int FxFileMergerId) {
        // Checks the field, not the parameter. They are equal only while called from the
        // constructor.
        Preconditions.checkInstanceValid(mFxFileMergerId, "registerListener(int)", mClassName);

        registerNativeObserver(FxFileMergerId, this);
    }

    /**
     * Permit to unregister the FxFileMergerObserver .
     */
    private void unregisterListener(int FxFileMergerId) {
        Preconditions.checkInstanceValid(mFxFileMergerId, "unregisterListener(int)", mClassName);

        unregisterNativeObserver(FxFileMergerId, this);
    }

    /**
     * @param fxFileMergerObserver (FxFileMergerObserver): The new FxFileMergerObserver to set
     * @see FxFileMergerObserver
     */
    @Override
    public void setFxFileMergerObserver(FxFileMergerObserver fxFileMergerObserver) {
        mFxFileMergerObserver = fxFileMergerObserver;
    }

    /**
     * The fx file merger failed to load the required files
     */
    @Override
    public void onLoadFailed(int fileMergerId, int errorType) {
        // The observer is optional. Events are dropped while none is set.
        if (mFxFileMergerObserver != null) {
            mFxFileMergerObserver.onFxFileMergerLoadFailed(fileMergerId, errorType);
        }
    }

    /**
     *The fx file merger start to merge two files
     */
    @Override
    public void onMergeStarted(int fileMergerId) {
        if (mFxFileMergerObserver != null) {
            mFxFileMergerObserver.onFxFileMergerMergeStarted(fileMergerId);
        }
    }

    /**
     *The fx file merger merging progress change and notify this progress
     */
    @Override
    public void onMergeProgressChanged(int fileMergerId, float progress) {
        if (mFxFileMergerObserver != null)
            mFxFileMergerObserver.onFxFileMergerMergeProgressChanged(fileMergerId, progress);
    }

    /**
     *The fx file merger has merged all file
     */
    @Override
    public void onMergeComplete(int fileMergerId) {
        if (mFxFileMergerObserver != null) {
            mFxFileMergerObserver.onFxFileMergerMergeComplete(fileMergerId);
        }
    }
}
