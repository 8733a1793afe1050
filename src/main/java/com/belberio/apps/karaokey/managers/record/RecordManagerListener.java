package com.belberio.apps.karaokey.managers.record;

/**
 * Listener to be notified when a {@link RecordManager} has changed
 */
public interface RecordManagerListener {

    /**
     * Called on the main thread after a synchronized record list change has been persisted.
     */
    void onRecordsChanged();

    /**
     * Called on the main thread after a pending record list change has been persisted.
     */
    void onPendingRecordsChanged();
}
