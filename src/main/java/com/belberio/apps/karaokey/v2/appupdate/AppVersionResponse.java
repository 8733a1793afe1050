package com.belberio.apps.karaokey.v2.appupdate;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of GET /version: the latest version code of the application (a decimal string) and the
 * title and description shown in the update dialog.
 */
public class AppVersionResponse {

    @SerializedName("version_code")
    private String versionCode;

    @SerializedName("title")
    private String title;

    @SerializedName("description")
    private String description;

    public String getVersionCode() {
        return versionCode;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }
}
