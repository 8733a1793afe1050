/*
 * An immutable value that AppInvites builds and hands to one of the invite sources when an invite
 * is sent. It pairs the text of the invite with the deep link request for that source.
 */
package com.belberio.apps.karaokey.v2.appinvites;

import com.belberio.apps.karaokey.v2.appinvites.deeplink.DeepLinkRequest;

/**
 * What an outgoing invite says and where its link leads.
 */
public class InviteData {

    private final String title;
    private final String message;
    private final String shareText;
    /**
     * May be null; AppInvites always passes null here.
     */
    private final String previewImageUrl;
    private final DeepLinkRequest deepLinkRequest;

    /**
     * AppInvites passes the same string as both message and shareText.
     */
    public InviteData(String title, String message, String shareText, String previewImageUrl,
                      DeepLinkRequest deepLinkRequest) {
        this.title = title;
        this.message = message;
        this.shareText = shareText;
        this.previewImageUrl = previewImageUrl;
        this.deepLinkRequest = deepLinkRequest;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getShareText() {
        return shareText;
    }

    public String getPreviewImageUrl() {
        return previewImageUrl;
    }

    public DeepLinkRequest getDeepLinkRequest() {
        return deepLinkRequest;
    }
}
