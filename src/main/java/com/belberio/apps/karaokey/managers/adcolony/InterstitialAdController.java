package com.belberio.apps.karaokey.managers.adcolony;

import com.belberio.apps.karaokey.v2.util.Preconditions;
import com.jirbo.adcolony.AdColonyV4VCAd;

import java.util.ArrayList;
import java.util.List;

/**
 * Presents an {@link AdColonyV4VCAd} for the given zone
 */
public class InterstitialAdController implements AvailabilityListener {
    /**
     * Package-visible so the listener can clear it. Null means the next show builds a new ad.
     */
    AdColonyV4VCAd ad;
    final List<InterstitialAdCallbacks> listeners = new ArrayList<>();

    private final String zoneId;
    /**
     * Set while a caller wants the ad played as soon as it becomes available.
     */
    private boolean pendingShow = false;

    public InterstitialAdController(String zoneId) {
        Preconditions.checkNotNull(zoneId);

        this.zoneId = zoneId;
    }

    public void addListener(InterstitialAdCallbacks listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(InterstitialAdCallbacks listener) {
        if (listener != null && listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    /**
     * Keeps the current ad unless it is null or its shown() returns true.
     */
    public void show() {
        // Create the ad
        if (ad == null || ad.shown()) {
            ad = new AdColonyV4VCAd(zoneId);
            ad.withListener(new AdColonyInterstitialListener(this));

            // Play it right now if it's ready and in pending mode
            if (pendingShow) {
                // Cleared once answered, so each pending request is answered at most once.
                if (ad.isReady()) {
                    pendingShow = false;
                    ad.show();
                } else if (ad.getAvailableViews() == 0) {
                    pendingShow = false;
                    // Notify end immediately
                    for (InterstitialAdCallbacks listener : listeners) {
                        listener.onAdUnavailable();
                    }
                }
            }
        } else if (pendingShow && ad.getAvailableViews() == 0) {
            // End pending mode
            pendingShow = false;
            for (InterstitialAdCallbacks listener : listeners) {
                listener.onAdUnavailable();
            }
        }
    }

    /**
     * failNow reports unavailability at once instead of waiting for an availability change.
     */
    public void showWhenReady(boolean failNow) {
        if (ad != null && ad.isReady()) {
            pendingShow = false;
            ad.show();
        } else {
            if (failNow) {
                for (InterstitialAdCallbacks listener : listeners) {
                    listener.onAdUnavailable();
                }
            } else {
                // Set before show, so show takes the pending path.
                pendingShow = true;
                show();
            }
        }
    }

    public void cancelPending() {
        pendingShow = false;
    }

    @Override
    public void onAvailabilityChanged(boolean available, String zoneId) {
        // Changes for other zones arrive here too and are ignored.
        if (!this.zoneId.equals(zoneId)) {
            return;
        }

        if (available) {
            // Play it now if ready and in pending mode
            if (pendingShow) {
                pendingShow = false;
                ad.show();
            }
        } else {
            // Force reloading next time
            ad = null;
            // With ad cleared, show builds a new one and answers any pending request it can.
            show();
        }
    }
}
