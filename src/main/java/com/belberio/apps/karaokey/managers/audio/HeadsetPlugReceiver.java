/*
 * Turns each non-null headset-plug broadcast into monitor state. It marks the monitor initialized,
 * sets plugged and microphone from the intent extras, then notifies listeners.
 */
package com.belberio.apps.karaokey.managers.audio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class HeadsetPlugReceiver extends BroadcastReceiver {
    final HeadsetMonitor monitor;

    HeadsetPlugReceiver(HeadsetMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            this.monitor.initialized = true;
            this.monitor.plugged = intent.getIntExtra("state", 0) == 1;
            // A missing "microphone" extra counts as present, but the microphone is never reported
            // while unplugged. For example, state 0 with microphone 1 gives false for both.
            this.monitor.microphone = intent.getIntExtra("microphone", 1) == 1 && this.monitor.plugged;
            this.monitor.notifyListeners();
        }
    }
}
