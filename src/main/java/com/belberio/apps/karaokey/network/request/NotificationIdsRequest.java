/*
 * Body sending a list of notification ids under notification_ids.
 */
package com.belberio.apps.karaokey.network.request;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Request carrying notification ids.
 */
public class NotificationIdsRequest {

    @SerializedName("notification_ids")
    private List<String> notificationIds;

    public NotificationIdsRequest(List<String> notificationsIds) {
        // The caller's list is kept by reference, not copied, so changes made to it before
        // serialization show up in the body.
        this.notificationIds = notificationsIds;
    }
}
