package com.belberio.android.sdk.tagmanager;

import android.content.Context;

import com.google.android.gms.tagmanager.ContainerHolder;
import com.google.android.gms.tagmanager.TagManager;

/**
 * Abstract holder giving access to the values of a Tag Manager container.
 * Subclasses add methods around the protected getters for their own keys.
 */
public abstract class AbstractContainerHolder implements ContainerHolder.ContainerAvailableListener {

    private ContainerHolder container;
    protected Context context;
    /**
     * Becomes true on any setContainer call, including the null passed after a failed load, so it
     * does not mean values are available.
     */
    protected boolean containerSet = false;

    /**
     * Set the Google TagManager holder content.
     *
     * @param container Google TagManager holder
     */
    public void setContainer(final ContainerHolder container) {
        this.container = container;
        containerSet = true;
        // A null container, as passed after a failed load, makes every getter return null.
        if (this.container != null) {
            this.container.setContainerAvailableListener(this);
            this.container.refresh();
        }
    }

    @Override
    public void onContainerAvailable(final ContainerHolder container, final String key) {
    }

    /**
     * Access to values with keys.
     * Children-class should have method around that to make code cleaner.
     *
     * @param key The key.
     * @return key associated value, or null if no container is set.
     */
    protected String getString(final String key) {
        String value = null;
        if (container != null) {
            value = container.getContainer().getString(key);
        }
        return value;
    }

    protected Long getLong(final String key) {
        Long value = null;
        if (container != null) {
            value = container.getContainer().getLong(key);
        }
        return value;
    }

    protected Boolean getBoolean(final String key) {
        Boolean value = null;
        if (container != null) {
            value = container.getContainer().getBoolean(key);
        }
        return value;
    }

    /**
     * Unlike the getters, this does not depend on a container being set; it goes through context
     * instead.
     */
    protected void putInt(final String key, final int i) {
        TagManager.getInstance(context).getDataLayer().push(key, Integer.valueOf(i));
    }
}
