/*
 * Plain Gson body describing a device: its identifier, brand and model, build, a numeric value
 * with its output type and an algorithm version, each under a snake_case key.
 */
package com.belberio.apps.karaokey.network.device;

import com.google.gson.annotations.SerializedName;

/**
 * Device info request to post
 */
public class DeviceInfoRequest {

    @SerializedName("android_id")
    private String androidId;

    @SerializedName("brand_model")
    private String brandModel;

    @SerializedName("build")
    private String build;

    @SerializedName("value")
    private long value;

    @SerializedName("type_output")
    private String typeOutput;

    @SerializedName("algo_version")
    private String algoVersion;

    /**
     * No argument is checked, so null strings are stored as they are.
     */
    public DeviceInfoRequest(String androidId, String brandModel, String build, long value,
                             String typeOutput, String algoVersion) {
        this.androidId = androidId;
        this.brandModel = brandModel;
        this.build = build;
        this.value = value;
        this.typeOutput = typeOutput;
        this.algoVersion = algoVersion;
    }
}
