/*
 * Turns TJPlacement callbacks into PlacementCallback notifications for the holder's listeners. It
 * uses the holder's showPending flag to decide whether a finished request is shown or reported as
 * unavailable.
 */
package com.belberio.apps.karaokey.managers.tapjoy;

import com.tapjoy.TJActionRequest;
import com.tapjoy.TJError;
import com.tapjoy.TJPlacement;
import com.tapjoy.TJPlacementListener;

class TapjoyPlacementListenerImpl implements TJPlacementListener {
	
	final TapjoyPlacementHolder placementHolder;
	
	TapjoyPlacementListenerImpl(TapjoyPlacementHolder placementHolder) {
		this.placementHolder = placementHolder;
	}

    @Override
    public void onRequestSuccess(TJPlacement placement)
    {
        // An empty successful result is reported only when showAd asked for a show; a plain
        // cacheContent request stays silent.
        if (!placement.isContentAvailable() && placementHolder.showPending)
            for (final PlacementCallback callback : placementHolder.listeners){
                callback.onContentUnavailable();
            }
    }
    @Override
    public void onRequestFailure(TJPlacement placement, TJError error)
    {
        if (placementHolder.showPending)
            for (final PlacementCallback callback : placementHolder.listeners){
                callback.onContentUnavailable();
            }
    }
    @Override
    public void onContentReady(TJPlacement placement)
    {
        // Shows the content that showAd requested but could not display yet. Clearing the flag
        // stops a later cache completion from showing it again.
        if (placementHolder.showPending)
        {
            placementHolder.placement.showContent();
            placementHolder.showPending = false;
        }
    }
    @Override
    public void onContentShow(TJPlacement placement)
    {
        // Reported to every listener whether or not the show came from a pending request.
        for (final PlacementCallback callback : placementHolder.listeners)
            callback.onContentShown();
    }
    @Override
    public void onContentDismiss(TJPlacement placement)
    {
        for (final PlacementCallback callback : placementHolder.listeners)
            callback.onContentDismissed();
    }
    /**
     * Purchase requests are ignored and no listener is notified.
     */
    @Override
    public void onPurchaseRequest(TJPlacement placement, TJActionRequest request, String productId)
    {
    }
    @Override
    public void onRewardRequest(TJPlacement placement, TJActionRequest request, String itemId, int quantity)
    {
        // Every listener is notified, but itemId and quantity are not passed on.
        for (final PlacementCallback callback : placementHolder.listeners)
            callback.onRewardEarned();
    }

}
