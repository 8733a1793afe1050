package com.belberio.android.sdk.tagmanager;

import android.content.Context;

import com.google.android.gms.d.g;
import com.google.android.gms.d.h;
import com.google.android.gms.d.p;

/**
 * Abstract holder giving access to the values of a Tag Manager container.
 * Subclasses add methods around the protected getters for their own keys.
 */
public abstract class AbstractContainerHolder implements h {

    private g container;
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
    public void setContainer(final g container) {
        this.container = container;
        containerSet = true;
        // A null container, as passed after a failed load, makes every getter return null.
        if (this.container != null) {
            this.container.a(this);
            this.container.d();
        }
    }

    @Override
    public void a(final g container, final String key) {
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
            value = container.c().c(key);
        }
        return value;
    }

    protected Long getLong(final String key) {
        Long value = null;
        if (container != null) {
            value = container.c().b(key);
        }
        return value;
    }

    protected Boolean getBoolean(final String key) {
        Boolean value = null;
        if (container != null) {
            value = container.c().a(key);
        }
        return value;
    }

    /**
     * Unlike the getters, this does not depend on a container being set; it goes through context
     * instead.
     */
    protected void putInt(final String key, final int i) {
        p.a(context).a().a(key, Integer.valueOf(i));
    }
}
