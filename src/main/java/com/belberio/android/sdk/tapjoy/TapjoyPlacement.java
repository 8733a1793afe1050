/*
 * Holds a Tapjoy placement with its callback and requests content only while Tapjoy reports a
 * connection.
 */
package com.belberio.android.sdk.tapjoy;

import com.tapjoy.TJPlacement;
import com.tapjoy.TJPlacementListener;
import com.tapjoy.Tapjoy;

public class TapjoyPlacement {

    PlacementCallback callback;
    String placementId;
    TJPlacement placement;

    /**
     * The placement listener.
     */
    TJPlacementListener placementListener;

    TapjoyPlacement() {
        // Created in the constructor, so the listener already exists when the builder passes it to
        // the TJPlacement constructor.
        placementListener = new TapjoyListenerAdapter(this);
    }

    /**
     * Request content if Tapjoy is connected.
     *
     * @return True if requesting.
     */
    public boolean requestIfConnected() {
        boolean requesting = false;
        if (Tapjoy.isConnected()) {
            placement.requestContent();
            requesting = true;
        }
        return requesting;
    }
}
