/*
 * Collects optional settings and creates a DeepLink once a scheme, base URL and generator are
 * supplied. Only the prefix can be changed: addTimestamp stays false and callback stays null. As a
 * result, every DeepLink built here creates unencrypted requests with empty values.
 */
package com.belberio.apps.karaokey.v2.appinvites.deeplink;

import com.belberio.apps.karaokey.v2.appinvites.callback.InviteCallback;
import com.belberio.apps.karaokey.v2.appinvites.deeplink2.DeepLinkGenerator;
import com.belberio.apps.karaokey.v2.util.Preconditions;

public final class DeepLinkBuilder
{
    private boolean addTimestamp = false;
    private String prefix = "";
    private InviteCallback callback = null;

    public DeepLinkBuilder withPrefix(String prefix)
    {
        this.prefix = prefix;
        return this;
    }

    public DeepLink build(String baseScheme, String baseUrl, DeepLinkGenerator utils)
    {
        // Only the three arguments to build are checked; prefix goes to DeepLink exactly as set.
        Preconditions.checkNotNull(baseScheme,            "The base scheme cannot be null");
        Preconditions.checkNotNull(baseUrl,          "The base url cannot be null");
        Preconditions.checkNotNull(utils,           "The deeplink utils cannot be null");

        return new DeepLink(baseScheme,baseUrl,utils,prefix, addTimestamp, callback);
    }
}
