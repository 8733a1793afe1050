/*
 * Wraps one native merge job, addressed by the integer id that native creation returns. The
 * constructor checks its inputs, has native code build the job, and then registers this object in
 * the shared observer table under that id so native callbacks reach it. start() begins the merge
 * and destroy() frees the native job, unregisters, and resets the id to the invalid marker. Each
 * of these passes the id to Preconditions.checkInstanceValid before any native call. Native events
 * come back through the four NativeMultipleFilesMergerObserver methods and are forwarded, with the
 * same id, to the optional MultipleFilesMergerObserver.
 */
package com.belberio.apps.karaokey.soundsystem.multiplefilesmerger;

import com.belberio.apps.karaokey.soundsystem.enums.InvalidId;
import com.belberio.apps.karaokey.v2.util.Preconditions;

public class MultipleFilesMerger
        extends NativeMultipleFilesMerger
        implements MultipleFilesMergerInterface, NativeMultipleFilesMergerObserver {

    /**
     * Stays at the invalid marker until native creation returns an id, and goes back to it in
     * destroy().
     */
    private int mMultipleFilesMergerId = InvalidId.INVALID_ID_INVALID_INSTANCE;
    /**
     * Optional listener. While it is null, each incoming native event is dropped.
     */
    private MultipleFilesMergerObserver mMultipleFilesMergerObserver = null;

    /**
     * Context name given to the precondition checks.
     */
    private String mClassName;

    public MultipleFilesMerger(String[] filePaths, String destinationFile, float[] volumes) {

        if (filePaths == null || filePaths.length == 0) {
            throw new IllegalArgumentException("Can't create MultipleFilesMerger : invalid file paths array.");
        }

        // A null destinationFile makes isEmpty() throw NullPointerException instead of this
        // IllegalArgumentException.
        if (destinationFile.isEmpty()) {
            throw new IllegalArgumentException("Can't create MultipleFilesMerger : invalid destination file.");
        }

        if (volumes == null || volumes.length == 0) {
            throw new IllegalArgumentException("Can't create MultipleFilesMerger : invalid volumes array.");
        }

        // The returned id also indexes the 32-slot static table in NativeMultipleFilesMerger, so
        // registration below needs it to be within 0 to 31.
        mMultipleFilesMergerId = create_new_multiple_files_merger(filePaths, destinationFile, volumes);

        // Set before registerListener so that the check in that call already has the class name.
        mClassName = this.getClass().getSimpleName();

        // Registration comes after creation because the table slot is the id that creation
        // returned.
        registerListener(mMultipleFilesMergerId);
    }

    public void start() {
        Preconditions.checkInstanceValid(mMultipleFilesMergerId, "start(void)", mClassName);

        multiple_files_merger_start_merge(mMultipleFilesMergerId);
    }

    public void destroy() {
        Preconditions.checkInstanceValid(mMultipleFilesMergerId, "destroy(void)", mClassName);

        // Order matters: unregisterListener runs its own check on mMultipleFilesMergerId, so the
        // id can only be reset after it.
        multiple_files_merger_destroy(mMultipleFilesMergerId);
        unregisterListener(mMultipleFilesMergerId);
        mMultipleFilesMergerId = InvalidId.INVALID_ID_INVALID_INSTANCE;
    }

    private void registerListener(int listenerId) {
        Preconditions.checkInstanceValid(mMultipleFilesMergerId, "registerListener(int)", mClassName);

        registerNativeObserver(listenerId, this);
    }

    private void unregisterListener(int listenerId) {
        Preconditions.checkInstanceValid(mMultipleFilesMergerId, "unregisterListener(int)", mClassName);

        unregisterNativeObserver(listenerId, this);
    }

    @Override
    public void setMultipleFilesMergerObserver(MultipleFilesMergerObserver multipleFilesMergerObserver) {
        // Can be replaced at any time, and passing null stops forwarding.
        mMultipleFilesMergerObserver = multipleFilesMergerObserver;
    }

    @Override
    public void onLoadFailed(int multipleFilesMergerId, int errorCode) {
        if (mMultipleFilesMergerObserver != null) {
            mMultipleFilesMergerObserver.onMultipleFilesMergerLoadFailed(multipleFilesMergerId, errorCode);
        }
    }

    @Override
    public void onMergeStarted(int multipleFilesMergerId) {
        if (mMultipleFilesMergerObserver != null) {
            mMultipleFilesMergerObserver.onMultipleFilesMergerMergeStarted(multipleFilesMergerId);
        }
    }

    @Override
    public void onMergeProgressChanged(int multipleFilesMergerId, float percent) {
        if (mMultipleFilesMergerObserver != null) {
            mMultipleFilesMergerObserver.onMultipleFilesMergerMergeProgressChanged(multipleFilesMergerId, percent);
        }
    }

    @Override
    public void onMergeComplete(int multipleFilesMergerId) {
        if (mMultipleFilesMergerObserver != null) {
            mMultipleFilesMergerObserver.onMultipleFilesMergerMergeComplete(multipleFilesMergerId);
        }
    }
}
