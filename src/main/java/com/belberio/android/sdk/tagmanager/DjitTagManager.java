package com.belberio.android.sdk.tagmanager;

import com.google.android.gms.tagmanager.TagManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Configurable manager wrapping google tag manager.
 */
public class DjitTagManager {

    static final String TAG = DjitTagManager.class.getName();

    /**
     * addListener keeps this free of nulls and duplicates. Listeners added after the result
     * arrives are not called for that result.
     */
    List<TagManagerListener> listeners = new ArrayList<>();
    AbstractContainerHolder defaultHolder;
    TagManager containerOpener;

    DjitTagManager() {
    }

    public void addListener(final TagManagerListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            this.listeners.add(listener);
        }
    }

    public AbstractContainerHolder getDefaultHolder() {
        return defaultHolder;
    }

    /**
     * Opens the container and waits up to five seconds for the result.
     *
     * @param containerId           Container identifier.
     * @param defaultContainerResId Raw resource of the default container.
     */
    final void loadContainer(final String containerId, final int defaultContainerResId) {
        // ContainerResultCallback passes the result to defaultHolder, so defaultHolder must be
        // assigned before this call.
        containerOpener.loadContainerPreferNonDefault(containerId, defaultContainerResId).setResultCallback(new ContainerResultCallback(this),
                5L, TimeUnit.SECONDS);
    }
}
