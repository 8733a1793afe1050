/*
 * Fetches the current user again for StoreActivity with the activity's own listener;
 * UserLoadCallback posts it after a failed load.
 */
package com.belberio.apps.karaokey.v2.store;

class RetryUserLoadRunnable implements Runnable {
    final UserLoadCallback owner;

    RetryUserLoadRunnable(UserLoadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.purchaseManager.fetchCurrentUser(owner.activity.listener);
    }
}
