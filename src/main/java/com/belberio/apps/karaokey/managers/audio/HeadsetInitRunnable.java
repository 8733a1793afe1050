package com.belberio.apps.karaokey.managers.audio;

/**
 * Falls back to an unplugged state when no headset broadcast arrived in time.
 */
class HeadsetInitRunnable implements Runnable {
    final HeadsetMonitor monitor;

    HeadsetInitRunnable(HeadsetMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void run() {
        // The default is skipped when a broadcast has already arrived, so a real headset state is
        // never overwritten.
        if (!this.monitor.initialized) {
            this.monitor.initialized = true;
            this.monitor.plugged = false;
            this.monitor.microphone = false;
            this.monitor.notifyListeners();
        }
    }
}
