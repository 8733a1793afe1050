/*
 * Links native merge jobs to Java objects. A static 32-slot table maps each job id to the observer
 * registered for it. Native code calls the private static dispatchers, which look up the slot for
 * the id and call the matching observer method. Instance methods fill and clear slots. The native
 * functions create a job from paths, a destination and volumes, start its merge, and destroy it by
 * id.
 */
package com.belberio.apps.karaokey.soundsystem.multiplefilesmerger;

class NativeMultipleFilesMerger {

    private static NativeMultipleFilesMergerObserver[] sNativeObservers;

    static {
        // The fixed size limits registrable ids to 0 to 31. Any other id makes the array store or
        // lookup throw ArrayIndexOutOfBoundsException.
        sNativeObservers = new NativeMultipleFilesMergerObserver[32];
    }

    protected void registerNativeObserver(int listenerId, NativeMultipleFilesMergerObserver observer) {
        if (sNativeObservers != null) {
            sNativeObservers[listenerId] = observer;
        }
    }

    protected void unregisterNativeObserver(int listenerId, NativeMultipleFilesMergerObserver observer) {
        if (sNativeObservers != null) {
            // Clears the slot by id alone, whatever object currently occupies it.
            sNativeObservers[listenerId] = null;
        }
    }

    // Called by native sources.

    private static void onMultipleFilesMergerLoadFailed(int multipleFilesMergerId, int errorCode) {
        if (sNativeObservers != null) {
            // Dispatch indexes the table directly, so an event for an id with no registered
            // observer throws NullPointerException.
            sNativeObservers[multipleFilesMergerId].onLoadFailed(multipleFilesMergerId, errorCode);
        }
    }

    /**
     * Private and static because native code reaches these by name and JNI signature, so renaming
     * them or changing their parameters breaks the link.
     */
    private static void onMultipleFilesMergerMergeStarted(int multipleFilesMergerId) {
        if (sNativeObservers != null) {
            sNativeObservers[multipleFilesMergerId].onMergeStarted(multipleFilesMergerId);
        }
    }

    private static void onMultipleFilesMergerMergeProgressChanged(int multipleFilesMergerId, float percent) {
        if (sNativeObservers != null) {
            sNativeObservers[multipleFilesMergerId].onMergeProgressChanged(multipleFilesMergerId, percent);
        }
    }

    private static void onMultipleFilesMergerMergeComplete(int multipleFilesMergerId) {
        if (sNativeObservers != null) {
            sNativeObservers[multipleFilesMergerId].onMergeComplete(multipleFilesMergerId);
        }
    }

    // Native functions.

    protected native int create_new_multiple_files_merger(String[] filePaths, String destinationFile, float[] volumes);

    protected native void multiple_files_merger_start_merge(int multipleFilesMergerId);

    /**
     * Frees the native job. The Java side must still clear the table slot, as
     * MultipleFilesMerger.destroy() does.
     */
    protected native void multiple_files_merger_destroy(int multipleFilesMergerId);
}
