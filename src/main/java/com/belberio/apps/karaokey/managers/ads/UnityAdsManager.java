/*
 * Wraps the Unity Ads SDK: the constructor starts the SDK with this object as its listener, showAd
 * either shows an ad in the configured zone or defers or reports the request, and SDK callbacks
 * are forwarded to registered AdsListener instances. A deferred request lives in the pendingShow
 * flag until onFetchCompleted can show it or clearPending cancels it. Both show paths pass the
 * provider's advertising id under the "sid" option.
 */
package com.belberio.apps.karaokey.managers.ads;

import static com.belberio.apps.karaokey.v2.util.Preconditions.checkNotNull;

import android.app.Activity;
import android.util.Log;

import com.belberio.apps.karaokey.managers.advertising.AdvertisingIdProvider;
import com.unity3d.ads.android.IUnityAdsListener;
import com.unity3d.ads.android.UnityAds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UnityAdsManager implements IUnityAdsListener {

    /**
     * Notified in insertion order; addListener keeps entries distinct and ignores null.
     */
    private final List<AdsListener> listeners = new ArrayList<>();

    private final String zoneId;

    /**
     * Set when showAd could not show and was allowed to wait; read by onFetchCompleted.
     */
    private boolean pendingShow = false;
    private AdvertisingIdProvider sessionProvider;

    /**
     * All four arguments must be non-null; the SDK is initialized with this instance registered as
     * its listener.
     */
    public UnityAdsManager(String unityGameId, String unityZoneId, Activity activity, AdvertisingIdProvider sessionProvider) {
        checkNotNull(unityZoneId);
        checkNotNull(activity);
        checkNotNull(unityGameId);
        checkNotNull(sessionProvider);
        zoneId = unityZoneId;
        this.sessionProvider = sessionProvider;

        // this is were things really start
        UnityAds.init(activity, unityGameId, this);

    }

    public void addListener(AdsListener listener) {
        if (listener == null || listeners.contains(listener)) {
            return;
        }
        listeners.add(listener);
    }

    /**
     * Removing a null or absent listener does nothing.
     */
    public void removeListener(AdsListener listener) {
        if (listener == null || !listeners.contains(listener)) {
            return;
        }
        listeners.remove(listener);
    }

    /**
     * Clear any pending ad that was deferred to show later
     */
    public void clearPending() {
        pendingShow = false;
    }

    /* called when ads are not ready just before being displayed*/
    public void onShowDeferred() {

    }

    /**
     * When the SDK cannot show, otherwiseFailed chooses between telling every listener
     * onAdUnavailable right away and setting pendingShow so that onFetchCompleted retries the
     * show.
     */
    public void showAd(boolean otherwiseFailed) {

        if (UnityAds.canShow()) {
            // we have some ads ready to display
            UnityAds.setZone(zoneId, "Credits");
            // Clearing the flag here keeps a later onFetchCompleted from showing a second ad for
            // the same request.
            pendingShow = false;
            HashMap<String, Object> options = buildShowParams();
            UnityAds.show(options);
        } else {
            // no ads are ready
            if (otherwiseFailed) {
                for (AdsListener listener : listeners) {
                    listener.onAdUnavailable();
                }
            } else {
                // ok at least try to show some ad later
                pendingShow = true;
                onShowDeferred();
            }
        }
    }

    /**
     * Builds a fresh options map for each show, reading the provider's id at that moment.
     */
    private HashMap<String, Object> buildShowParams() {
        HashMap<String, Object> options = new HashMap<>();
        // add additional data here
        options.put("sid", sessionProvider.getId());
        return options;
    }

    @Override
    public void onHide() {
        for (AdsListener listener : listeners) {
            listener.onAdHidden();
        }
    }

    @Override
    public void onShow() {
        for (AdsListener listener : listeners) {
            listener.onAdShown();
        }
    }

    @Override
    public void onVideoStarted() {
        Log.d("UnityAds", "onVideoStarted");
    }

    @Override
    public void onVideoCompleted(String s, boolean b) {
        Log.d("UnityAds", "onVideoCompleted : " + s + " - " + b);

        for (AdsListener listener : listeners) {
            // Listeners get the negation of the SDK's boolean, so b == true reaches them as
            // rewarded == false.
            listener.onAdCompleted(!b);
        }
    }

    @Override
    public void onFetchCompleted() {
        // Acts only on a deferred request; a fetch completing without one shows nothing.
        if (pendingShow && UnityAds.canShow()) {
            UnityAds.setZone(zoneId, "Credits");
            pendingShow = false;
            HashMap<String, Object> options = buildShowParams();
            UnityAds.show(options);
        }
    }

    @Override
    public void onFetchFailed() {
        // Fetch failure is reported but pendingShow stays set, so a later successful fetch can
        // still show the deferred ad.
        for (AdsListener listener : listeners) {
            listener.onAdUnavailable();
        }

    }

}
