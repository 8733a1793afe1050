// Stand-in for Unity Ads' UnityAds: after init a rewarded video is fetched; show plays it at once
// (shown, started, completed unskipped with the zone's reward item, hidden) and fetches the next
// one. The listener is told on the main looper.
package com.unity3d.ads.android;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Map;

public final class UnityAds {

    private static volatile IUnityAdsListener listener;
    private static volatile boolean ready;
    private static volatile String zoneId;
    private static volatile String rewardItemKey;

    private UnityAds() {
    }

    public static void init(Activity activity, String gameId, IUnityAdsListener adsListener) {
        listener = adsListener;
        Log.d("UnityAds", "init " + gameId);
        fetch();
    }

    public static void changeActivity(Activity activity) {
    }

    public static boolean canShow() {
        return ready;
    }

    public static boolean setZone(String zone, String rewardItem) {
        zoneId = zone;
        rewardItemKey = rewardItem;
        return true;
    }

    public static boolean show(Map<String, Object> options) {
        if (!ready) {
            return false;
        }
        ready = false;
        final String reward = rewardItemKey;
        Log.d("UnityAds", "video shown in zone " + zoneId + " with " + options);
        new Handler(Looper.getMainLooper()).post(() -> {
            IUnityAdsListener target = listener;
            target.onShow();
            target.onVideoStarted();
            target.onVideoCompleted(reward, false);
            target.onHide();
        });
        fetch();
        return true;
    }

    private static void fetch() {
        new Handler(Looper.getMainLooper()).post(() -> {
            ready = true;
            listener.onFetchCompleted();
        });
    }
}
