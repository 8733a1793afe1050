/*
 * Builds an AppPushMessage carrying message text, url and package name once the id and the package
 * name are set. Every inherited setter is overridden to route to an assign method, which stores
 * the field and returns this builder as AppPushBuilder so withPackage can follow in a chain.
 */
package com.belberio.android.sdk.push.message;

public class AppPushBuilder extends UrlPushBuilder {

    protected String packageName;

    @Override
    public MessagePushBuilder withMessage(final String message) {
        return assignMessage(message);
    }

    @Override
    public MessagePushBuilder withId(String id) {
        return assignId(id);
    }

    public AppPushBuilder assignId(final String id) {
        this.id = id;
        return this;
    }

    public AppPushBuilder assignMessage(final String message) {
        this.message = message;
        return this;
    }

    public AppPushBuilder assignUrl(String url) {
        this.url = url;
        return this;
    }

    /**
     * Sets the package of the application this message points to.
     *
     * @param packageName the name of the package.
     * @return current instance
     */
    public AppPushBuilder withPackage(final String packageName) {
        this.packageName = packageName;
        return this;
    }

    @Override
    public UrlPushBuilder setUrl(String url) {
        return assignUrl(url);
    }

    @Override
    public UrlPushBuilder setMessage(final String message) {
        return assignMessage(message);
    }

    @Override
    public UrlPushBuilder setId(String id) {
        return assignId(id);
    }

    @Override
    public IntentPushMessage build() {
        super.validateId();
        // Only the id and a non-empty package name are checked here; message and url are copied as
        // they are, even when null or empty.
        if (packageName == null || packageName.isEmpty()) {
            throw new IllegalArgumentException("use Builder#setPackage(String)");
        }
        // The declared return type is IntentPushMessage, but the object built is an
        // AppPushMessage.
        final AppPushMessage message = new AppPushMessage();
        message.message = this.message;
        message.url = this.url;
        message.packageName = this.packageName;
        return message;
    }
}
