/*
 * Reads only the record_id string, exactly as RecordLink does.
 */
package com.belberio.apps.karaokey.network.model;

public class RecordRef {

    @com.google.gson.annotations.SerializedName("record_id")
    private String recordId;

    public String getRecordId() {
        return recordId;
    }
}
