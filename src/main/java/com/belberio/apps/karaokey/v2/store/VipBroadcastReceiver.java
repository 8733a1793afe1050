package com.belberio.apps.karaokey.v2.store;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

/**
 * Enable listening on broadcast send when the user become VIP.
 */
public class VipBroadcastReceiver extends BroadcastReceiver {

    /**
     * Action string shared by the sender and the filter; both must use the same value or no
     * receiver is triggered.
     */
    private static final String BROADCAST_ACTION_BECOME_VIP = "VIPReceiver.BECOME_VIP_BROADCAST";

    /**
     * Built once and shared by every receiver; it matches only the become-VIP action.
     */
    private static final IntentFilter vipFilter;

    static {
        vipFilter = new IntentFilter();
        vipFilter.addAction(BROADCAST_ACTION_BECOME_VIP);
    }

    private Context context;

    public VipBroadcastReceiver(Context context) {
        this.context = context;
    }

    /**
     * Trigger broadcasting of VIP status acquisition
     */
    public static void broadcastBecomeVip(Context context) {
        Intent intent = new Intent(BROADCAST_ACTION_BECOME_VIP);
        // Sent through LocalBroadcastManager, so it reaches only receivers registered with
        // register() in this process.
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        switch (action) {
            case BROADCAST_ACTION_BECOME_VIP:
                onBecomeVip();
                break;
            default:
                // The filter admits only the VIP action, so this is reached only when onReceive is
                // called with another intent. A null action makes the switch throw
                // NullPointerException.
                throw new IllegalArgumentException("Unsupported action found : " + action);
        }
    }

    /**
     * Trigger when the user become VIP.
     * NOTE: Can be called multiple times during user session.
     */
    protected void onBecomeVip() {
        // ignore. Override me if needed
    }

    /**
     * Register VIP status on context.
     */
    public static void register(VipBroadcastReceiver vipBroadcastReceiver) {
        // Uses the context given to the constructor; unregister must receive the same instance.
        LocalBroadcastManager.getInstance(vipBroadcastReceiver.context)
                .registerReceiver(vipBroadcastReceiver, vipFilter);
    }

    /**
     * UnRegister VIP status on context.
     */
    public static void unregister(VipBroadcastReceiver vipBroadcastReceiver) {
        LocalBroadcastManager.getInstance(vipBroadcastReceiver.context)
                .unregisterReceiver(vipBroadcastReceiver);
    }
}
