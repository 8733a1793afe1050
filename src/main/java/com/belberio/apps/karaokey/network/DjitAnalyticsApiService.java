/*
 * Sends a device latency report as a JSON body. The Void callback carries no body, so it signals
 * only success or failure.
 */
package com.belberio.apps.karaokey.network;

import com.belberio.apps.karaokey.network.device.DeviceInfoRequest;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.POST;

/**
 * API service for analytics
 *
 */
public interface DjitAnalyticsApiService {

    @POST("/latency/yousing/record")
    void sendLatencyRecordReport(@Body DeviceInfoRequest request, Callback<Void> cb);
}
