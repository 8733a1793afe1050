package com.belberio.apps.karaokey.managers.record;

import android.support.annotation.NonNull;

/**
 * {@link Runnable} called by the {@link RecordManagerImpl} to notify that the saved records are changed.
 *
 */
class RecordsChangedNotifier implements Runnable {

    /**
     * Posted to the main looper; re-entering notifyRecordsChanged there notifies listeners
     * directly.
     */
    final RecordManagerImpl manager;

    RecordsChangedNotifier(@NonNull RecordManagerImpl manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.notifyRecordsChanged();
    }
}
