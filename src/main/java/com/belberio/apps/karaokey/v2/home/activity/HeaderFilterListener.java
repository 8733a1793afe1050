package com.belberio.apps.karaokey.v2.home.activity;

/**
 * Listener for the header filter
 */
public interface HeaderFilterListener {

    /**
     * Called when the filter was changed
     * @param onFilter1 The filter state, select the left view if true or the right view if false
     */
    void onFilterChanged(boolean onFilter1);

}
