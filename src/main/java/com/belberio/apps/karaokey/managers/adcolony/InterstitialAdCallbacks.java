package com.belberio.apps.karaokey.managers.adcolony;

/**
 * Callbacks for interstitial ad events
 */
public interface InterstitialAdCallbacks {
    /**
     * Sent when showWhenReady or a pending show cannot play an ad.
     */
    void onAdUnavailable();

    void onAdStarted();

    void onAdFinished();
}
