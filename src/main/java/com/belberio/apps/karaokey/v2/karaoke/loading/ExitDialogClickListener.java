/*
 * Closes LoadingActivity whichever dialog button was pressed, since the button index is ignored.
 * When the pending record came from onboarding, it first opens the store offer screen using the
 * application context.
 */
package com.belberio.apps.karaokey.v2.karaoke.loading;

import android.content.DialogInterface;

import com.belberio.apps.karaokey.models.record.RecordIntentFromOnBoarding;
import com.belberio.apps.karaokey.v2.store.StoreOfferActivity;

/**
 * Click handler for about to exit LoadingActivity dialog.
 */
class ExitDialogClickListener implements DialogInterface.OnClickListener {

    final LoadingActivity activity;

    ExitDialogClickListener(LoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A null pendingRecord fails this instanceof test, so in that case only finish() runs.
        if(activity.pendingRecord instanceof RecordIntentFromOnBoarding) {
            StoreOfferActivity.start(activity.getApplicationContext());
        }
        activity.finish();
    }
}
