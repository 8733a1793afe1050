package com.belberio.apps.karaokey.managers.tapjoy;

import android.content.Context;
import android.util.Log;

import com.belberio.apps.karaokey.v2.util.Preconditions;
import com.tapjoy.TJPlacement;
import com.tapjoy.TJPlacementListener;
import com.tapjoy.Tapjoy;

import java.util.ArrayList;
import java.util.List;

/**
 * Ad holder for a Tapjoy placement. Use cacheContent and showAd to show content to the user. The content is not
 * loaded on instantiation, so use cacheContent for a better user experience.
 * <p/>
 * Add and remove your listener as needed, and cancel pending show requests when leaving so that pending content is
 * not shown once it has finished loading.
 */
public class TapjoyPlacementHolder {

    private final TJPlacementListener placementListener = new TapjoyPlacementListenerImpl(this);
    final TJPlacement placement;
    /**
     * Each listener appears once. Adding null or an already registered callback is ignored.
     */
    final List<PlacementCallback> listeners = new ArrayList<PlacementCallback>();
    /**
     * Set when a show is requested before content is ready. The placement listener then shows the
     * content once it is ready and clears the flag.
     */
    boolean showPending = false;
    private final String placementName;

	public TapjoyPlacementHolder(Context context, String placementName) {
        Preconditions.checkNotNull(context);
        Preconditions.checkNotNull(placementName);

		this.placementName = placementName;
		this.placement = new TJPlacement(context, this.placementName, placementListener);
	}

    public void addListener(final PlacementCallback callback) {
        if (null != callback && !listeners.contains(callback)) {
            listeners.add(callback);
        }
    }

    public void removeListener(PlacementCallback callback) {
        if (null != callback && listeners.contains(callback))
            listeners.remove(callback);
    }

    /* Cache the ad when necessary */
    public void cacheContent() {
        // Requests content only when it is not already ready, so repeated calls do not start
        // another load.
        if (Tapjoy.isConnected()) {
            if (!placement.isContentReady()) {
                Log.d("TAPJOY", "cacheAds");
                placement.requestContent();
            }
        } else if (showPending) { // Show pending while not connected, notify the listeners.
            // Reached while not connected. Listeners are notified only if a show is pending;
            // otherwise nothing happens.
            Log.d("%s", "Tapjoy SDK must finish connecting before requesting content.");
            for (final PlacementCallback callback : listeners) {
                callback.onContentUnavailable();
            }
        }
    }


    /**
     * With cacheOnly true, only already loaded content is shown and listeners hear of
     * unavailability otherwise. With false, content is loaded and shown when it arrives.
     */
    public void showAd(boolean cacheOnly) {
        if (Tapjoy.isConnected()) {
            if (placement.isContentReady()) {
                placement.showContent();
            } else if (cacheOnly) {
                for (final PlacementCallback callback : listeners) {
                    callback.onContentUnavailable();
                }
            } else {
                // Set before requestContent so that onContentReady sees it.
                showPending = true;
                placement.requestContent();
            }
        } else {
            Log.d("%s", "Tapjoy SDK must finish connecting before requesting content.");
            for (final PlacementCallback callback : listeners) {
                callback.onContentUnavailable();
            }
        }
    }

    /* Cancel any pending requests to show Tapjoy content. */
    public void cancelPendingShow() {
        // Content arriving later is still loaded but not shown, and request failures no longer
        // notify listeners.
        showPending = false;
    }
}
