/*
 * Reads the record_upload_url string from JSON; it is null when the key is absent.
 */
package com.belberio.apps.karaokey.network.model;

public class RecordUpload {

    @com.google.gson.annotations.SerializedName("record_upload_url")
    private String recordUploadUrl;

    public String getRecordUploadUrl() {
        return recordUploadUrl;
    }
}
