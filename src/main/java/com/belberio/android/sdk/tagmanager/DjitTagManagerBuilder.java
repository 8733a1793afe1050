/*
 * Gathers a context, container id, default container resource and holder, checks each, and builds
 * a DjitTagManager that starts loading the container at once. Checks run in a fixed order and
 * throw IllegalArgumentException at the first missing value. Listeners can only be added to the
 * returned manager, after the load has already been started.
 */
package com.belberio.android.sdk.tagmanager;

import android.content.Context;

import com.google.android.gms.tagmanager.TagManager;

public class DjitTagManagerBuilder {

    private Context context;
    private String containerId;
    private int defaultContainerResId;
    private AbstractContainerHolder holder;
    private boolean verboseLogging;

    public DjitTagManagerBuilder withContext(final Context context) {
        this.context = context;
        return this;
    }

    public DjitTagManagerBuilder withContainerId(final String containerId) {
        this.containerId = containerId;
        return this;
    }

    public DjitTagManagerBuilder withDefaultContainer(final int defaultContainerResId) {
        this.defaultContainerResId = defaultContainerResId;
        return this;
    }

    public DjitTagManagerBuilder withContainerHolder(final AbstractContainerHolder holder) {
        this.holder = holder;
        return this;
    }

    public DjitTagManager build() {
        // Context is checked first because getApplicationContext is called on it right after.
        if (context == null) {
            throw new IllegalArgumentException("use DjitTagManager.Builder#with(Context)");
        }
        // Replaced by the application context before use, so only the application context reaches
        // TagManager.getInstance, whatever Context was passed.
        context = context.getApplicationContext();
        if (containerId == null || containerId.isEmpty()) {
            throw new IllegalArgumentException("use DjitTagManager.Builder#setContainerId(String)");
        }

        // Zero means unset here, since an int field starts at 0 and Android never assigns 0 as a
        // resource id.
        if (defaultContainerResId == 0) {
            throw new IllegalArgumentException("use DjitTagManager.Builder#setRawDefaultContainer(int)");
        }

        if (holder == null) {
            throw new IllegalArgumentException("use DjitTagManager.Builder#setContainerHolder(AbsContainerHolder)");
        }

        final DjitTagManager manager = new DjitTagManager();
        // TagManager.getInstance returns the shared instance for the application context.
        manager.containerOpener = TagManager.getInstance(context);
        if (verboseLogging) {
            manager.containerOpener.setVerboseLoggingEnabled(verboseLogging);
        }
        // Default container
        manager.defaultHolder = holder;

        // Loading starts only after defaultHolder is set, because the result callback writes the
        // loaded container into defaultHolder.
        manager.loadContainer(containerId, defaultContainerResId);

        return manager;
    }
}
