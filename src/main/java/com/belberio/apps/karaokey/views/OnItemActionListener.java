package com.belberio.apps.karaokey.views;

import android.view.View;

/**
 * One callback for every item action; the action string tells them apart.
 */
public interface OnItemActionListener {
    /**
     * On Item action
     * @param action The selected action
     * @param anchorView optional: anchor view for the action pop up
     */
    void onItemAction(String action, boolean hasProposer, View anchorView);
}
