/*
 * Carries the update dialog's title and description, either of which may be null. Both fields are
 * annotated with Gson names. VersionCheckCallback builds the model, and
 * AppUpdateDialogFragment.newInstance stores it in the fragment's arguments as a Parcelable.
 * AppUpdateDialogModelCreator rebuilds it from a Parcel through the protected constructor.
 */
package com.belberio.apps.karaokey.v2.appupdate;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Model used by {@link AppUpdateDialogFragment} to fill content of dialog.
 */
public class AppUpdateDialogModel implements Parcelable {

    @com.google.gson.annotations.SerializedName("title")
    private final String title;
    @com.google.gson.annotations.SerializedName("description")
    private final String description;

    AppUpdateDialogModel(String title, String description) {
        this.title = title;
        this.description = description;
    }

    /**
     * Fields are read in the order writeToParcel writes them, title then description; changing one
     * order without the other would swap the two values.
     */
    protected AppUpdateDialogModel(Parcel in) {
        this.title = in.readString();
        this.description = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.description);
    }

    @Override
    public int describeContents() {
        // Zero means the parcel content holds no file descriptors.
        return 0;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    /**
     * The creator of {@link AppUpdateDialogModel} used by Android OS
     */
    public static final Parcelable.Creator<AppUpdateDialogModel> CREATOR = new AppUpdateDialogModelCreator();
}
