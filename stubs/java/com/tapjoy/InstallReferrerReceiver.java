// Stand-in for the Tapjoy SDK's InstallReferrerReceiver: keeps the install referrer it receives.
package com.tapjoy;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class InstallReferrerReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Tapjoy.keep("referrer " + intent.getStringExtra("referrer"));
    }
}
