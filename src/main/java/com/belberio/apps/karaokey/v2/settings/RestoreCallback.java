/*
 * Handles the result of restoring a store subscription from the settings screen. Either outcome
 * hides the restore progress and brings back the restore button, then shows a toast: long on
 * success, short on failure.
 */
package com.belberio.apps.karaokey.v2.settings;

import com.belberio.apps.karaokey.managers.callbacks.SubscriptionCallback;
import com.belberio.apps.karaokey.util.MessageUtils;
import com.belberio.apps.yousing.R;

class RestoreCallback extends SubscriptionCallback {
    final SettingsFragment fragment;

    RestoreCallback(SettingsFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onSubscribed() {
        fragment.showRestoreProgress(false);
        // Uses the fragment's context field, which is assigned in onCreateView.
        MessageUtils.showLongToast(fragment.context,
                                   fragment.getString(R.string.settings_restore_success_message)
        );
    }

    @Override
    public void onSubscriptionFailed() {
        fragment.showRestoreProgress(false);
        MessageUtils.showShortToast(fragment.context,
                                    fragment.getString(R.string.settings_restore_failure_message)
        );
    }
}
