/*
 * Tracks the store's Unity Ads video and grants the reward only after two events, the ad being
 * hidden and a rewarded completion, in either order. An unavailable ad or an unrewarded completion
 * hides the loader through the activity's handler.
 */
package com.belberio.apps.karaokey.v2.store;

import com.belberio.apps.karaokey.managers.ads.AdsListener;
import com.belberio.apps.karaokey.managers.analytics.AnalyticsHelper;

class UnityAdsListener implements AdsListener {
    final StoreActivity activity;

    /**
     * Both flags start false and are reset together when the reward is granted, so each pair of
     * events pays out once.
     */
    private boolean videoLoaded;
    private boolean rewardCompleted;

    UnityAdsListener(StoreActivity activity) {
        this.activity = activity;
        this.videoLoaded = false;
        this.rewardCompleted = false;
    }

    @Override
    public void onAdUnavailable() {
        activity.tapjoyVideoPending = false;

        // Reporting no-ad display
        AnalyticsHelper.reportVideoNoContent("StoreVideo");

        AnalyticsHelper.endAdNoContent(activity.analytics, "StoreVideo", "unityads");

        if (activity.visible)
            activity.handler.post(new UnityHideViewRunnable(this));
    }

    @Override
    public void onAdShown() {
        activity.tapjoyVideoPending = false;

        AnalyticsHelper.reportVideoDisplay("StoreVideo");
        AnalyticsHelper.endAdShow(activity.analytics, "StoreVideo", "unityads");
    }

    @Override
    public void onAdHidden() {
        if (activity.unityVideo != null) {
            activity.unityVideo.clearPending();
        }

        videoLoaded = true;
        // A hide that comes after a rewarded completion grants at once; a hide that comes first
        // waits for onAdCompleted(true).
        grantRewardIfReady();
    }

    @Override
    public void onAdCompleted(boolean rewarded) {
        rewardCompleted = rewarded;
        // An unrewarded completion leaves rewardCompleted false, so a later hide grants nothing.
        if (rewardCompleted)
            grantRewardIfReady();
        else
            activity.handler.post(new UnityHideViewRunnable(this));
    }

    private void grantRewardIfReady() {
        if (videoLoaded && rewardCompleted) {
            videoLoaded = false;
            rewardCompleted = false;
            activity.grantReward("unityads");
        }
    }
}
