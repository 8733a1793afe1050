package com.belberio.apps.karaokey.managers.record;

import android.support.annotation.NonNull;

/**
 * {@link Runnable} called by the {@link RecordManagerImpl} to notify that the pending records have changed.
 */
class RecordsSyncedNotifier implements Runnable {

    /**
     * Posted to the main looper; re-entering notifyPendingRecordsChanged there notifies listeners
     * directly.
     */
    final RecordManagerImpl manager;

    RecordsSyncedNotifier(@NonNull RecordManagerImpl manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.notifyPendingRecordsChanged();
    }
}
