package com.belberio.android.sdk.push.message;

/**
 * Push message carrying a url.
 */
public class UrlPushMessage extends IntentPushMessage {

    protected String url;

    /**
     * Instances come from UrlPushBuilder.build() or a subclass builder, which set the fields
     * directly.
     */
    protected UrlPushMessage() {
    }
}
