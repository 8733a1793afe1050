package com.belberio.apps.karaokey.managers.tapjoy;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tapjoy.InstallReferrerReceiver;
import com.tapjoy.Tapjoy;

/**
 * Receives the install referrer broadcast and defers it until Tapjoy has connected.
 */
public class TapjoyInstallReferrer extends InstallReferrerReceiver {
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override public void onReceive(Context context, final Intent intent)
    {
        if ( !Tapjoy.isConnected() ) /* If Tapjoy hasn't connected yet, then retry receiving in 1 second. */
        {
            // While Tapjoy stays unconnected, this retries every second on the main thread.
            mainHandler.postDelayed(new ReferrerDelayedReceiver( this, context, intent ), 1000);
            return;
        }

        /* If Tapjoy has connected, then simply proceed with receiving. */
        super.onReceive(context, intent);
    }
}
