/*
 * Callback that receives each headset state HeadsetMonitor reports.
 */
package com.belberio.apps.karaokey.managers.audio;

public interface HeadsetListener {
    void onHeadsetStateChanged(boolean plugged, boolean microphone);
}
