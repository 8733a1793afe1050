package com.belberio.android.sdk.push.message;

/**
 * Push message carrying a text message.
 */
public class IntentPushMessage extends PushMessage {

    /**
     * Only MessagePushBuilder requires this. Messages from the other builders may carry null here.
     */
    protected String message;

    protected IntentPushMessage() {
    }
}
