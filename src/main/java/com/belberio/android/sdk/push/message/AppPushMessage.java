package com.belberio.android.sdk.push.message;

/**
 * Url push message that also carries an application package name.
 */
public class AppPushMessage extends UrlPushMessage {

    protected String packageName;

    /**
     * Instances come from AppPushBuilder.build(), which sets the fields directly.
     */
    protected AppPushMessage() {
    }
}
