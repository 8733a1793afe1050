/*
 * Turns an invite source into a DeepLinkRequest. It builds a list of three values and hands it,
 * with the scheme and base URL, to the DeepLinkGenerator. DeepLinkBuilder creates instances
 * through the protected constructor from the same package.
 */
package com.belberio.apps.karaokey.v2.appinvites.deeplink;

import com.belberio.apps.karaokey.v2.appinvites.InviteSource;
import com.belberio.apps.karaokey.v2.appinvites.callback.InviteCallback;
import com.belberio.apps.karaokey.v2.appinvites.deeplink2.DeepLinkGenerator;
import com.belberio.apps.karaokey.v2.appinvites.deeplink2.DeepLinkParamBuilder;

public class DeepLink
{
    private final boolean addTimestamp;
    private final String scheme;
    private final String baseUrl;
    private final String prefix;
    private final DeepLinkGenerator utils;
    private final InviteCallback callback;

    protected DeepLink(String scheme, String baseUrl, DeepLinkGenerator utils, String prefix, boolean addTimestamp, InviteCallback callback)
    {
        this.addTimestamp = addTimestamp;
        this.scheme = scheme;
        this.baseUrl = baseUrl;
        this.prefix = prefix;
        this.utils = utils;
        this.callback = callback;
    }

    public DeepLinkRequest createRequest(InviteSource source)
    {
        // With addTimestamp false all three values stay empty strings and encryption is off, so
        // the generator gets three blanks joined by ":".
        String[] values = { "","","" };

        if(addTimestamp)
        {
            // When the flag is set the values are, in order, the device id, the current time in
            // epoch milliseconds and the source name. The same flag also turns on encryption.
            values[0] = utils.getDeviceId();
            values[1] = String.valueOf(System.currentTimeMillis());
            values[2] = source.toString();
        }


        return utils.generate(scheme, baseUrl, new DeepLinkParamBuilder()
                .setEncrypted(addTimestamp)
                .setSeparator(":")
                .setValues(values)
                .build());
    }
}
