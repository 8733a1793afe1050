/*
 * Handles Tapjoy placement events for the store's reward video. When no content is available it
 * logs the miss, marks the video pending and asks the AdColony video to show when ready. Shown
 * content clears the pending flag and is reported. A dismissal caches the placement again and
 * grants a reward, and an earned reward also calls grantReward.
 */
package com.belberio.apps.karaokey.v2.store;

import com.belberio.apps.karaokey.managers.analytics.AnalyticsHelper;
import com.belberio.apps.karaokey.managers.tapjoy.PlacementCallback;

class TapjoyListener implements PlacementCallback {
    final StoreActivity activity;

    TapjoyListener(StoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onContentUnavailable() {
        AnalyticsHelper.endAdNoContent(activity.analytics, "StoreVideo", "tapjoy");

        AnalyticsHelper.startAdRequest(activity.analytics, "StoreVideo", "adcolony", false);
        activity.tapjoyVideoPending = true;

        activity.adColonyVideo.showWhenReady(false);
    }

    @Override
    public void onContentShown() {
        activity.tapjoyVideoPending = false;

        AnalyticsHelper.reportVideoDisplay("StoreVideo");
        AnalyticsHelper.endAdShow(activity.analytics, "StoreVideo", "tapjoy");
    }

    @Override
    public void onContentDismissed() {
        activity.tapjoyVideo.cacheContent();
        activity.grantReward("tapjoy");
    }

    @Override
    public void onRewardEarned() {
        activity.grantReward("tapjoy");
    }
}
