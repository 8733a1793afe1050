/*
 * Turns Tapjoy placement events into calls on the owning placement's callback. Only request
 * success and request failure are forwarded: success reports whether content is available, and
 * failure is reported as unavailable content. The other events are ignored.
 */
package com.belberio.android.sdk.tapjoy;

import com.tapjoy.TJActionRequest;
import com.tapjoy.TJError;
import com.tapjoy.TJPlacement;
import com.tapjoy.TJPlacementListener;

class TapjoyListenerAdapter implements TJPlacementListener {

    final TapjoyPlacement owner;

    TapjoyListenerAdapter(final TapjoyPlacement owner) {
        this.owner = owner;
    }

    @Override
    public void onRequestSuccess(TJPlacement tjPlacement) {
        // The callback is read from the owner when the event arrives, so if it is null the event
        // is dropped without error.
        if (owner.callback != null) {
            if (tjPlacement.isContentAvailable()) {
                owner.callback.onContentAvailable();
            } else {
                owner.callback.onContentUnavailable();
            }
        }
    }

    @Override
    public void onRequestFailure(TJPlacement p, TJError error) {
        if (owner.callback != null) {
            owner.callback.onContentUnavailable();
        }
    }

    @Override
    public void onContentReady(TJPlacement p) {

    }

    @Override
    public void onContentShow(TJPlacement p) {

    }

    @Override
    public void onContentDismiss(TJPlacement p) {

    }

    @Override
    public void onPurchaseRequest(TJPlacement p, TJActionRequest request, String productId) {

    }

    @Override
    public void onRewardRequest(TJPlacement p, TJActionRequest request, String itemId, int quantity) {

    }

}
