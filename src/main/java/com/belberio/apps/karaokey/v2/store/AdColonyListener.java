/*
 * Handles AdColony interstitial events for the store's reward video and shares state with
 * StoreActivity through its fields. An unavailable ad is logged and hands over to Unity Ads, a
 * started ad clears the pending flag and is reported, and a finished ad grants the reward.
 */
package com.belberio.apps.karaokey.v2.store;

import com.belberio.apps.karaokey.managers.adcolony.InterstitialAdCallbacks;
import com.belberio.apps.karaokey.managers.analytics.AnalyticsHelper;

class AdColonyListener implements InterstitialAdCallbacks {
    final StoreActivity activity;

    AdColonyListener(StoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdUnavailable() {
        AnalyticsHelper.endAdNoContent(activity.analytics, "StoreVideo", "adcolony");

        AnalyticsHelper.startAdRequest(activity.analytics, "StoreVideo", "unityads", false);
        activity.tapjoyVideoPending = true;

        // With no Unity Ads video to try, the loader is hidden through the activity's handler, and
        // only while the activity is visible.
        if (activity.unityVideo != null)
            activity.unityVideo.showAd(false);
        else if (activity.visible)
            activity.handler.post(new HideViewRunnable(this));
    }

    @Override
    public void onAdStarted() {
        activity.tapjoyVideoPending = false;

        AnalyticsHelper.reportVideoDisplay("StoreVideo");
        AnalyticsHelper.endAdShow(activity.analytics, "StoreVideo", "adcolony");
    }

    @Override
    public void onAdFinished() {
        activity.adColonyVideo.show();

        activity.grantReward("adcolony");
    }
}
