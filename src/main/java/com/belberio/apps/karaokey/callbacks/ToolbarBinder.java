package com.belberio.apps.karaokey.callbacks;

import android.support.v7.widget.Toolbar;

/**
 * Interface with method called when a {@link android.support.v7.widget.Toolbar} is bound
 */
public interface ToolbarBinder {

    /**
     * Called with the toolbar that the implementer should set up.
     */
    void bindToolbar(Toolbar toolbar);
}
