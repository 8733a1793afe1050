package com.belberio.apps.karaokey.views;

import android.view.View;

import com.belberio.apps.karaokey.models.user.BasicUser;

/**
 * Implementations must cope without an anchorView, which the doc marks optional.
 */
public interface OnUserSelectedListener {
    /**
     * When a user is clicked
     * @param user the user that has been clicked
     * @param anchorView optional: anchor view for potential doSomething pop up
     */
    void onUserSelected(BasicUser user, View anchorView);
}
