package com.belberio.android.sdk.push.message;

/**
 * Base class of the messages built from a push notification.
 */
public abstract class PushMessage {

    /**
     * Protected, so only subclasses and same-package builders can create messages.
     */
    protected PushMessage() {
    }
}
