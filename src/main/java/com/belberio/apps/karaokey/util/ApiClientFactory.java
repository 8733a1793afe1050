/*
 * Builds Retrofit RestAdapter instances for a backend whose base URL is read from a system
 * property on each call, with a fixed fallback. The default, v1 and authenticated adapters use a
 * client with 60-second timeouts; the Gson adapter uses one with 10-minute timeouts. The v1 and
 * authenticated adapters share createV1Builder, which appends "/v1" to the base URL. Each call
 * returns a new adapter backed by its own new OkHttpClient.
 */
package com.belberio.apps.karaokey.util;

import android.content.Context;

import com.belberio.apps.karaokey.network.request.VoiceFxRequest;
import com.belberio.apps.karaokey.network.request.VoiceFxRequestSerializer;
import com.belberio.apps.karaokey.v2.util.Preconditions;
import com.squareup.okhttp.OkHttpClient;

import java.util.concurrent.TimeUnit;

import retrofit.RestAdapter;
import retrofit.client.OkClient;
import retrofit.converter.GsonConverter;

/**
 * Utility class to create the retrofit api client
 */
public class ApiClientFactory {

    /**
     * Ten-minute connect and read timeouts, used only by createGsonAdapter.
     */
    private static OkHttpClient createLongTimeoutClient() {
        OkHttpClient okHttpClient = new OkHttpClient();
        okHttpClient.setConnectTimeout(10, TimeUnit.MINUTES);
        okHttpClient.setReadTimeout(10, TimeUnit.MINUTES);
        return okHttpClient;
    }

    /**
     * Sixty-second timeouts, shared by the default, v1 and authenticated adapters.
     */
    private static OkHttpClient createShortTimeoutClient() {
        OkHttpClient okHttpClient = new OkHttpClient();
        okHttpClient.setConnectTimeout(60, TimeUnit.SECONDS);
        okHttpClient.setReadTimeout(60, TimeUnit.SECONDS);
        return okHttpClient;
    }

    private static RestAdapter.Builder createV1Builder() {
        RestAdapter.Builder builder = new RestAdapter.Builder();
        // The property is read each time a builder is made, so a changed property affects only
        // adapters built afterwards; with no property set, the fallback base URL plus "/v1" is
        // used.
        builder.setClient(new OkClient(createShortTimeoutClient()))
                .setEndpoint(System.getProperty("api.backend.example", "https://api.backend.example") + "/v1");
        return builder;
    }

    /**
     * Same base URL as the v1 builder but without the "/v1" suffix, and with no interceptor or
     * custom converter.
     */
    public static RestAdapter createDefaultAdapter() {
        RestAdapter.Builder builder = new RestAdapter.Builder();
        builder.setClient(new OkClient(createShortTimeoutClient()))
                .setEndpoint(System.getProperty("api.backend.example", "https://api.backend.example"));
        return builder.build();
    }

    /**
     * @return new basic instance of the Retrofit API client
     */
    public static RestAdapter createV1Adapter() {
        return createV1Builder().build();
    }

    /**
     * @param context the context given to the request interceptor
     * @return new authenticated instance of the Retrofit API client
     */
    public static RestAdapter createAuthenticatedAdapter(Context context) {
        Preconditions.checkNotNull(context);
        return createV1Builder()
                .setRequestInterceptor(new AuthInterceptor(context))
                .build();
    }

    /**
     * @param context the context given to the request interceptor
     * @return new instance of the Retrofit API client
     */
    public static RestAdapter createGsonAdapter(Context context) {
        Preconditions.checkNotNull(context);

        // Registering the serializer makes Gson write VoiceFxRequest bodies through
        // VoiceFxRequestSerializer; every other type keeps Gson's default mapping.
        com.google.gson.Gson gson = new com.google.gson.GsonBuilder()
                .registerTypeAdapter(VoiceFxRequest.class, new VoiceFxRequestSerializer())
                .create();

        GsonConverter gsonConverter = new GsonConverter(gson);

        // Built directly rather than from createV1Builder, so there is no "/v1" suffix, the
        // long-timeout client is used, and TokenInterceptor is used instead of AuthInterceptor.
        return new RestAdapter.Builder()
                .setConverter(gsonConverter)
                .setClient(new OkClient(createLongTimeoutClient()))
                .setEndpoint(System.getProperty("api.backend.example", "https://api.backend.example"))
                .setRequestInterceptor(new TokenInterceptor(context))
                .build();
    }
}
