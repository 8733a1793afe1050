/*
 * Payload builder whose isSupported returns true, so mode 3 payloads produce a store-item message.
 */
package com.belberio.apps.karaokey.managers.push;

public class EnabledPushPayloadBuilder extends PushPayloadBuilder {

    public EnabledPushPayloadBuilder() {
        super();
    }

    @Override
    protected boolean isSupported() {
        return true;
    }
}
