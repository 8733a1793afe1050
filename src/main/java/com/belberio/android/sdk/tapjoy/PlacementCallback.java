/*
 * Reports whether a placement request ended with content available or not.
 */
package com.belberio.android.sdk.tapjoy;

public interface PlacementCallback {

    public void onContentAvailable();

    public void onContentUnavailable();
}
