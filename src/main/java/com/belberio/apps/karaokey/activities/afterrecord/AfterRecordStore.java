/*
 * Reacts to the VIP broadcast for AfterRecordActivity: after the base receiver's own handling,
 * becoming VIP starts the activity's auto-calibration.
 */
package com.belberio.apps.karaokey.activities.afterrecord;

import android.content.Context;

import com.belberio.apps.karaokey.v2.store.VipBroadcastReceiver;

class AfterRecordStore extends VipBroadcastReceiver {

    final AfterRecordActivity activity;

    AfterRecordStore(AfterRecordActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void onBecomeVip() {
        super.onBecomeVip();

        activity.startAutoCalibration();
    }
}
