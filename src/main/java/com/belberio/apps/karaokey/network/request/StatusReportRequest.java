/*
 * Reports a status together with its type and a free-text description.
 */
package com.belberio.apps.karaokey.network.request;

import com.google.gson.annotations.SerializedName;

public class StatusReportRequest {

    @SerializedName("type")
    private String type;

    @SerializedName("status")
    private String status;

    @SerializedName("description")
    private String description;

    /**
     * The constructor takes status before type while the fields declare type first, so callers
     * must follow the parameter order; nothing is checked for null.
     */
    public StatusReportRequest(final String status, final String type, final String description) {
        this.type = type;
        this.status = status;
        this.description = description;
    }
}
