/*
 * Reads the upload_url string from JSON, left null when absent.
 */
package com.belberio.apps.karaokey.network.model;

public class UploadUrl {

    @com.google.gson.annotations.SerializedName("upload_url")
    String uploadUrl;

    public String getUploadUrl() {
        return uploadUrl;
    }
}
