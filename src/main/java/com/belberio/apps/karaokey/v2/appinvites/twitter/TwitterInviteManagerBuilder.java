/*
 * Collects a context, a consumer key and a consumer secret through chained setters; the setters
 * only store values, so their order does not matter. build checks all three, then registers the
 * Twitter kit with Fabric using the two credentials. It returns the TwitterInviteManager created
 * in the constructor, which is the same instance on every call.
 */
package com.belberio.apps.karaokey.v2.appinvites.twitter;

import android.content.Context;

import com.twitter.sdk.android.Twitter;
import com.twitter.sdk.android.core.TwitterAuthConfig;

import io.fabric.sdk.android.Fabric;

public final class TwitterInviteManagerBuilder {
    private Context context;
    private String consumerKey;
    private String consumerSecret;
    private TwitterInviteManager manager;

    // << CONSTRUCTOR

    public TwitterInviteManagerBuilder() {
        manager = new TwitterInviteManager();
    }

    // << PUBLIC

    public TwitterInviteManagerBuilder setContext(Context context) {
        // Only the application context is kept, so the builder holds no activity; passing null
        // fails here with NullPointerException rather than in build.
        this.context = context.getApplicationContext();
        return this;
    }

    public TwitterInviteManagerBuilder setConsumerKey(String consumerKey) {
        this.consumerKey = consumerKey;
        return this;
    }

    public TwitterInviteManagerBuilder setConsumerSecret(String consumerSecret) {
        this.consumerSecret = consumerSecret;
        return this;
    }

    public TwitterInviteManager build() {
        // All checks run before Fabric.with, so an incomplete builder throws
        // IllegalArgumentException without touching the SDK.
        if (context == null) {
            throw new IllegalArgumentException("context can't be null");
        }
        if (consumerKey == null || consumerKey.isEmpty()) {
            throw new IllegalArgumentException("consumerKey can't be null or empty");
        }
        if (consumerSecret == null || consumerSecret.isEmpty()) {
            throw new IllegalArgumentException("consumerSecret can't be null or empty");
        }
        // Each build call makes a new auth config and repeats the Fabric.with call with it.
        TwitterAuthConfig authConfig = new TwitterAuthConfig(consumerKey, consumerSecret);
        Fabric.with(context, new Twitter(authConfig));
        return manager;
    }
}
