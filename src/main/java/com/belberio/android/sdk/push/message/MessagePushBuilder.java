package com.belberio.android.sdk.push.message;

/**
 * Builder used to construct a simple message push notification.
 */
public class MessagePushBuilder extends IdPushBuilder {

    protected String message;

    /**
     * @param id identifier of this push message
     * @return this builder instance
     */
    public MessagePushBuilder withId(final String id) {
        this.id = id;
        return this;
    }

    /**
     * @param message Notification content.
     * @return this builder instance
     */
    public MessagePushBuilder withMessage(final String message) {
        this.message = message;
        return this;
    }

    /**
     * Id and message must both be non-empty. Subclasses replace this check with their own required
     * field.
     */
    public IntentPushMessage build() {
        super.validateId();
        if (message == null || message.isEmpty()) {
            throw new IllegalArgumentException("use Builder#setMessage(String)");
        }

        final IntentPushMessage pushModel = new IntentPushMessage();
        pushModel.message = this.message;
        return pushModel;
    }
}
