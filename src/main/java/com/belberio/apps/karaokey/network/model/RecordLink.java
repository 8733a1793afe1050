/*
 * Reads only the record_id string, the same JSON shape as RecordRef.
 */
package com.belberio.apps.karaokey.network.model;

public class RecordLink {

    @com.google.gson.annotations.SerializedName("record_id")
    private String recordId;

    public String getRecordId() {
        return recordId;
    }
}
