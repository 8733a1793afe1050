/*
 * Callbacks a listener receives as an ad becomes unavailable, shows, hides or completes.
 */
package com.belberio.apps.karaokey.managers.ads;

public interface AdsListener {
    void onAdUnavailable();
    void onAdCompleted(boolean rewarded);
    void onAdShown();
    void onAdHidden();
}
