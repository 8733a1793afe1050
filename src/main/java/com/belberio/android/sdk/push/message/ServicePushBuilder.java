/*
 * Builds a ServicePushMessage holding message text and a service id once the id and the service id
 * are present. The inherited withId and withMessage are overridden to route through assignId and
 * assignMessage, which return ServicePushBuilder so withServiceId can follow in a chain.
 */
package com.belberio.android.sdk.push.message;

/**
 * Builds a {@link com.belberio.android.sdk.push.message.ServicePushMessage}.
 */
public class ServicePushBuilder extends MessagePushBuilder {

    protected String serviceId;

    @Override
    public MessagePushBuilder withMessage(final String message) {
        return assignMessage(message);
    }

    @Override
    public MessagePushBuilder withId(final String id) {
        return assignId(id);
    }

    public ServicePushBuilder assignId(final String id) {
        this.id = id;
        return this;
    }

    public ServicePushBuilder assignMessage(final String message) {
        this.message = message;
        return this;
    }

    public ServicePushBuilder withServiceId(final String serviceId) {
        this.serviceId = serviceId;
        return this;
    }

    @Override
    public IntentPushMessage build() {
        // Only the id and the service id are checked; the message is copied even when null or
        // empty, so a call with no withMessage still builds.
        super.validateId();
        if (serviceId == null || serviceId.isEmpty()) {
            throw new IllegalArgumentException("use Builder#setServiceId(String)");
        }

        final ServicePushMessage pushModel = new ServicePushMessage();
        pushModel.message = this.message;
        pushModel.serviceId = this.serviceId;
        return pushModel;
    }
}
