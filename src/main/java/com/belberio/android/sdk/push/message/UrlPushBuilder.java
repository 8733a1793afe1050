package com.belberio.android.sdk.push.message;

/**
 * Builds a {@link com.belberio.android.sdk.push.message.UrlPushMessage}.
 */
public class UrlPushBuilder extends MessagePushBuilder {

    protected String url;

    @Override
    public MessagePushBuilder withMessage(final String message) {
        return setMessage(message);
    }

    @Override
    public MessagePushBuilder withId(final String id) {
        return setId(id);
    }

    /**
     * Returns UrlPushBuilder so setUrl can follow in a chain. withId and withMessage delegate
     * here.
     */
    public UrlPushBuilder setId(final String id) {
        this.id = id;
        return this;
    }

    public UrlPushBuilder setMessage(final String message) {
        this.message = message;
        return this;
    }

    /**
     * @param url the url linked to this push message.
     * @return this builder instance
     */
    public UrlPushBuilder setUrl(final String url) {
        this.url = url;
        return this;
    }

    /**
     * The message may stay null. Only id and a non-empty url are required.
     */
    @Override
    public IntentPushMessage build() {
        super.validateId();
        if (url == null || url.isEmpty()) {
            throw new IllegalArgumentException("use Builder#setUrl(String)");
        }

        final UrlPushMessage pushModel = new UrlPushMessage();
        pushModel.message = this.message;
        pushModel.url = this.url;
        return pushModel;
    }
}
