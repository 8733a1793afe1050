/*
 * Re-invokes TapjoyInstallReferrer.onReceive with the original context and intent; the referrer
 * posts it to the main looper to retry one second later while Tapjoy is unconnected.
 */
package com.belberio.apps.karaokey.managers.tapjoy;

import android.content.Context;
import android.content.Intent;

class ReferrerDelayedReceiver implements Runnable {

    final TapjoyInstallReferrer referrer;
    final Context context;
    final Intent intent;

    ReferrerDelayedReceiver(TapjoyInstallReferrer referrer, Context context, Intent intent) {
        this.referrer = referrer;
        this.context = context;
        this.intent = intent;
    }

    @Override
    public void run() {
        referrer.onReceive(context, intent);
    }
}
