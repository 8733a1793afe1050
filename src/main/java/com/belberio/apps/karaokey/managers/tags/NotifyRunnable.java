/*
 * Runnable that calls notifyListeners on its TagStore when run on the handler's thread.
 */
package com.belberio.apps.karaokey.managers.tags;

class NotifyRunnable implements Runnable {
    final TagStore tagStore;

    NotifyRunnable(TagStore tagStore) {
        this.tagStore = tagStore;
    }

    @Override
    public void run() {
        tagStore.notifyListeners();
    }
}
