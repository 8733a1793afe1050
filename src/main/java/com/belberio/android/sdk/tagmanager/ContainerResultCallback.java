/*
 * Receives the outcome of a container load and passes it to the manager's default holder, then
 * tells each registered listener whether loading worked.
 */
package com.belberio.android.sdk.tagmanager;

import android.util.Log;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.ResultCallbacks;
import com.google.android.gms.tagmanager.ContainerHolder;

/**
 * Called when the container has loaded or failed to load.
 * Hands the container to the holder and notifies the listeners.
 */
class ContainerResultCallback extends ResultCallbacks<ContainerHolder> {

    final DjitTagManager manager;

    ContainerResultCallback(final DjitTagManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSuccess(final ContainerHolder container) {
        Log.e(DjitTagManager.TAG, "onSuccess");
        // The holder gets the container before the listeners run, so a listener reading values in
        // onContainerLoaded sees the new container.
        manager.defaultHolder.setContainer(container);

        for (final TagManagerListener listener : manager.listeners) {
            listener.onContainerLoaded();
        }
    }

    @Override
    public void onFailure(final Status status) {
        Log.e(DjitTagManager.TAG, "onFailure : " + status.getStatusMessage());
        // With null the holder keeps no container, so its getters return null afterwards, while
        // containerSet still becomes true.
        manager.defaultHolder.setContainer(null);
        for (final TagManagerListener listener : manager.listeners) {
            listener.onContainerFailed();
        }
    }
}
