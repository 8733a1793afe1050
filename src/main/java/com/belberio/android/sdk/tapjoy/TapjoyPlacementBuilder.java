/*
 * Collects an activity, placement id and callback, checks each, and returns a TapjoyPlacement
 * wired to a new TJPlacement. The TJPlacement is given the placement's own listener adapter, so
 * request results reach the callback set here. Checks throw IllegalArgumentException at the first
 * missing value, in the order activity, placement id, callback.
 */
package com.belberio.android.sdk.tapjoy;

import android.app.Activity;

import com.tapjoy.TJPlacement;

public class TapjoyPlacementBuilder {

    private Activity activity;
    private String placementId;
    private PlacementCallback callback;

    public TapjoyPlacementBuilder withActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    public TapjoyPlacementBuilder withPlacementId(String placementId) {
        this.placementId = placementId;
        return this;
    }

    public TapjoyPlacementBuilder withCallback(PlacementCallback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * Create placement to request content.
     *
     * @return a TapJoyPlacement built from this builder.
     */
    public TapjoyPlacement build() {
        if (activity == null) {
            throw new IllegalArgumentException("use IntrusiveStrategyTapjoy.Builder#with(Activity)");
        }

        if (!(activity instanceof Activity)) {
            throw new IllegalArgumentException("use IntrusiveStrategyTapjoy.Builder#with(Activity) with activity context");
        }

        if (placementId == null || placementId.isEmpty()) {
            throw new IllegalArgumentException("use IntrusiveStrategyTapjoy.Builder#setId(String)");
        }

        if (callback == null) {
            throw new IllegalArgumentException("use IntrusiveStrategyTapjoy.Builder#setStrategyListener(IntrusiveStrategyTapjoyListener)");
        }

        // The placement must exist before the TJPlacement, since its constructor created the
        // listener passed below.
        final TapjoyPlacement placement = new TapjoyPlacement();
        placement.placementId = placementId;
        placement.callback = callback;
        // The TJPlacement is only created here; no content is requested until requestIfConnected
        // is called.
        placement.placement = new TJPlacement(activity, placementId, placement.placementListener);

        return placement;
    }
}
