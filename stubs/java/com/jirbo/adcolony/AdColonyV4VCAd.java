// Stand-in for AdColony's AdColonyV4VCAd (rewarded video ad): ready once its zone is configured;
// show plays it at once and tells the listener, on the main looper, that it started and that the
// attempt finished with the video shown.
package com.jirbo.adcolony;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class AdColonyV4VCAd extends AdColonyAd {

    private final String zoneId;
    private AdColonyAdListener listener;

    public AdColonyV4VCAd(String zoneId) {
        this.zoneId = zoneId;
    }

    public AdColonyV4VCAd withListener(AdColonyAdListener listener) {
        this.listener = listener;
        return this;
    }

    public boolean isReady() {
        return !shown && AdColony.hasZone(zoneId);
    }

    public int getAvailableViews() {
        return isReady() ? 1 : 0;
    }

    public void show() {
        if (!isReady()) {
            return;
        }
        shown = true;
        Log.d("AdColony", "video shown in zone " + zoneId);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onAdColonyAdStarted(this);
                listener.onAdColonyAdAttemptFinished(this);
            }
        });
    }
}
