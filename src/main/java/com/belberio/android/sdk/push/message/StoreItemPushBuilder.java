/*
 * Builds a StoreItemPushMessage holding message text and a store item id once the id and the store
 * item id are present. The inherited withId and withMessage are overridden to route through
 * assignId and assignMessage, which return StoreItemPushBuilder so withStoreItemId can follow in a
 * chain.
 */
package com.belberio.android.sdk.push.message;

/**
 * Builds a {@link com.belberio.android.sdk.push.message.StoreItemPushMessage}.
 */
public class StoreItemPushBuilder extends MessagePushBuilder {

    protected String storeItemId;

    @Override
    public MessagePushBuilder withMessage(final String message) {
        return assignMessage(message);
    }

    @Override
    public MessagePushBuilder withId(final String id) {
        return assignId(id);
    }

    public StoreItemPushBuilder assignId(final String id) {
        this.id = id;
        return this;
    }

    public StoreItemPushBuilder assignMessage(final String message) {
        this.message = message;
        return this;
    }

    public StoreItemPushBuilder withStoreItemId(final String storeItemId) {
        this.storeItemId = storeItemId;
        return this;
    }

    @Override
    public IntentPushMessage build() {
        // Only the id and the store item id are checked; the message is copied even when null or
        // empty, so a call with no withMessage still builds.
        super.validateId();
        if (storeItemId == null || storeItemId.isEmpty()) {
            throw new IllegalArgumentException("use Builder#setStoreItemId(String)");
        }

        final StoreItemPushMessage pushModel = new StoreItemPushMessage();
        pushModel.message = this.message;
        pushModel.storeItemId = this.storeItemId;
        return pushModel;
    }
}
