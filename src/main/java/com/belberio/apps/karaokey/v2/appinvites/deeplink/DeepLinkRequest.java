/*
 * Holds a request id and URL; only same-package code such as DeepLinkRequestBuilder can create or
 * fill it.
 */
package com.belberio.apps.karaokey.v2.appinvites.deeplink;

public class DeepLinkRequest
{
    String id;
    String url;

    DeepLinkRequest()
    {

    }

    public String getId()
    {
        return id;
    }

    public String getUrl()
    {
        return url;
    }
}
