/*
 * Posts a list of notification ids to hide for the "me" user. The Void callback only tells whether
 * the request succeeded.
 */
package com.belberio.apps.karaokey.network;

import com.belberio.apps.karaokey.network.request.NotificationIdsRequest;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.POST;

public interface EventApiService {

    @POST("/users/me/notifications/hide")
    void sendHideNotificationEvent(@Body NotificationIdsRequest notificationIdsRequest, Callback<Void> cb);
}
