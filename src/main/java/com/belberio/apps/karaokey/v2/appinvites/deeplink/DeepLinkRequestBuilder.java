/*
 * Fills one DeepLinkRequest through chained setters and returns it from build after validation.
 */
package com.belberio.apps.karaokey.v2.appinvites.deeplink;

import java.net.MalformedURLException;
import java.net.URL;

public class DeepLinkRequestBuilder
{
    private DeepLinkRequest request = new DeepLinkRequest();

    public DeepLinkRequestBuilder setId(String id)
    {
        this.request.id = id;
        return this;
    }

    public DeepLinkRequestBuilder setUrl(String url)
    {
        this.request.url = url;
        return this;
    }

    public DeepLinkRequest build()
    {
        // A null or empty id or url throws IllegalArgumentException. The url must also parse as a
        // java.net.URL, so "example.com/page", which has no protocol, is rejected as malformed.
        if(request.id == null || request.id.isEmpty())
        {
            throw new IllegalArgumentException("id can't be null or empty");
        }

        if(request.url == null || request.url.isEmpty())
        {
            throw new IllegalArgumentException("url can't be null or empty");
        }

        try
        {
            URL test = new URL(request.url);
        }
        catch (MalformedURLException ex)
        {
            throw new IllegalArgumentException("url is malformed : "+request.url);
        }

        // The same request object is returned each time, so setters called after build change a
        // request already handed out.
        return this.request;
    }
}
