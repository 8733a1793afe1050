/*
 * Relays AdColony ad events for one InterstitialAdController to each of its
 * InterstitialAdCallbacks listeners.
 */
package com.belberio.apps.karaokey.managers.adcolony;

import com.jirbo.adcolony.AdColonyAd;
import com.jirbo.adcolony.AdColonyAdListener;

class AdColonyInterstitialListener implements AdColonyAdListener {
    final InterstitialAdController controller;

    AdColonyInterstitialListener(InterstitialAdController controller) {
        this.controller = controller;
    }

    @Override
    public void onAdColonyAdAttemptFinished(AdColonyAd ad) {
        // Clearing the controller's ad before notifying makes its next show() build a fresh
        // AdColonyV4VCAd instead of reusing the finished one.
        controller.ad = null;
        for (InterstitialAdCallbacks listener : controller.listeners) {
            listener.onAdFinished();
        }
    }

    @Override
    public void onAdColonyAdStarted(AdColonyAd ad) {
        for (InterstitialAdCallbacks listener : controller.listeners) {
            listener.onAdStarted();
        }
    }
}
