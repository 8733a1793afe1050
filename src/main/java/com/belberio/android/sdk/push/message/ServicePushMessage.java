package com.belberio.android.sdk.push.message;

/**
 * Push message carrying a service id.
 */
public class ServicePushMessage extends IntentPushMessage {

    protected String serviceId;

    /**
     * Instances come from ServicePushBuilder.build(), which sets the fields directly.
     */
    protected ServicePushMessage() {
    }
}
