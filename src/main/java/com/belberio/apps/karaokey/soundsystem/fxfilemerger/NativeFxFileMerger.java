package com.belberio.apps.karaokey.soundsystem.fxfilemerger;

/**
 * Class to handle fx file mixing
 */
class NativeFxFileMerger {
    /**
     * Static and shared by every merger, indexed by native id. Only ids 0 to 31 fit. Any other id
     * throws ArrayIndexOutOfBoundsException.
     */
    private static NativeFxFileMergerObserver[] sNativeObservers = new NativeFxFileMergerObserver[32];

    /**
     * One listener per id. Registering the same id again overwrites the earlier listener.
     */
    protected void registerNativeObserver(int FxFileMergerId, NativeFxFileMergerObserver listener) {
        if (sNativeObservers != null) {
            sNativeObservers[FxFileMergerId] = listener;
        }
    }

    /**
     * The listener argument is ignored. The slot is cleared whoever holds it.
     */
    protected void unregisterNativeObserver(int FxFileMergerId, NativeFxFileMergerObserver listener) {
        if (sNativeObservers != null) {
            sNativeObservers[FxFileMergerId] = null;
        }
    }

    /**
     * The fileMergerId is the number associate to your merger id. This id must be below 32 and it's permit to have a unique id to find your merger.
     * The fx file merger failed to load the required files
     */
    private static void onFxFileMergerLoadFailed(int fileMergerId, int errorType) {
        // Called only from native code, so the name and signature must stay as they are.
        if (sNativeObservers != null)
            sNativeObservers[fileMergerId].onLoadFailed(fileMergerId, errorType);
    }

    /**
     *The fx file merger start to merge two files
     */
    private static void onFxFileMergerMergeStarted(int fileMergerId) {
        if (sNativeObservers != null)
            sNativeObservers[fileMergerId].onMergeStarted(fileMergerId);
    }

    /**
     *The fx file merger merging progress change and notify this progress
     */
    private static void onFxFileMergerMergeProgressChanged(int fileMergerId, float progress) {
        if (sNativeObservers != null)
            sNativeObservers[fileMergerId].onMergeProgressChanged(fileMergerId, progress);
    }

    /**
     *The fx file merger has merged all file
     */
    private static void onFxFileMergerMergeComplete(int fileMergerId) {
        if (sNativeObservers != null)
            sNativeObservers[fileMergerId].onMergeComplete(fileMergerId);
    }

    /**
     * To create a new fx file merger  .
     */
    protected native int create_new_fx_file_merger(String filePath, short effectEnv, String effectPath, int effectDuration, float vocalVolume);

    /**
     * Start to merge fx with the file .
     */
    protected native void fx_file_merger_start_merge(int FileMergerId);

    /**
     * Function destroying a FileMerger
     */
    protected native void fx_file_merger_destroy(int FileMergerId);

}
