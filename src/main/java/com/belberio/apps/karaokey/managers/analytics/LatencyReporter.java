package com.belberio.apps.karaokey.managers.analytics;

import com.belberio.apps.karaokey.network.DjitAnalyticsApiService;
import com.belberio.apps.karaokey.network.device.DeviceInfoRequest;
import com.squareup.okhttp.OkHttpClient;

import java.util.concurrent.TimeUnit;

import retrofit.RestAdapter;
import retrofit.client.OkClient;

/**
 * Helper class that sends latency event.
 */
public class LatencyReporter {
    private DjitAnalyticsApiService apiService;

    /**
     * The REST adapter and HTTP client are built right away, so each new reporter sets up its own
     * client.
     */
    protected LatencyReporter() {
        RestAdapter restAdapter = createRestAdapter();
        apiService = restAdapter.create(DjitAnalyticsApiService.class);
    }

    /**
     * Calls the webservice to send a latency report.
     *
     * @param androidId          Identifier of the android device.
     * @param deviceName         Name of the device.
     * @param deviceBuild        Id of the device build.
     * @param latency            Latency to be sent to the webservice.
     * @param measureDescription Measure description.
     * @param modelName          Name of the model used.
     */
    void sendLatencyReport(final String androidId, final String deviceName,
                           final String deviceBuild, final long latency,
                           final String measureDescription, final String modelName) {
        DeviceInfoRequest request = new DeviceInfoRequest(androidId, deviceName, deviceBuild,
                latency, measureDescription, modelName);

        // The request runs asynchronously. The callback does not act on the outcome, so nothing
        // here reports whether it was delivered.
        apiService.sendLatencyRecordReport(request, new LatencyReportCallback(this));
    }

    /**
     * Creates a new {@link RestAdapter}.
     *
     * @return New instance of a {@link RestAdapter}.
     */
    private RestAdapter createRestAdapter() {
        RestAdapter.Builder restAdapterBuilder = new RestAdapter.Builder();
        restAdapterBuilder.setClient(new OkClient(createHttpClient()))
                .setEndpoint(System.getProperty("latency.example", "http://latency.example"));

        return restAdapterBuilder.build();
    }

    /**
     * Creates a new {@link OkHttpClient}.
     *
     * @return New instance of a {@link OkHttpClient}.
     */
    private static OkHttpClient createHttpClient() {
        OkHttpClient httpClient = new OkHttpClient();
        // Connect and read each allow up to 60 seconds.
        httpClient.setConnectTimeout(60L, TimeUnit.SECONDS);
        httpClient.setReadTimeout(60L, TimeUnit.SECONDS);
        return httpClient;
    }

}
