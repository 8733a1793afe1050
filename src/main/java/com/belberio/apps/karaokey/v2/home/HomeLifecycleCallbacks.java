package com.belberio.apps.karaokey.v2.home;

/**
 * interface to notify its state to its content view.
 */
public interface HomeLifecycleCallbacks {

    /**
     * Method call when the view is displayed.
     */
    void onShow();

    /**
     * Method call when the view is removed to the screen.
     */
    void onHide();
}
