package com.belberio.android.sdk.push.message;

/**
 * Push message carrying a store item id.
 */
public class StoreItemPushMessage extends IntentPushMessage {

    protected String storeItemId;

    /**
     * Instances come from StoreItemPushBuilder.build(), which sets the fields directly.
     */
    protected StoreItemPushMessage() {
    }
}
