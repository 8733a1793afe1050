/*
 * Serves as AppUpdateDialogModel's CREATOR: it rebuilds models from a Parcel through the model's
 * protected Parcel constructor and allocates typed arrays for Android.
 */
package com.belberio.apps.karaokey.v2.appupdate;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creator for {@link AppUpdateDialogModel}
 */
final class AppUpdateDialogModelCreator implements Parcelable.Creator<AppUpdateDialogModel> {
    @Override
    public AppUpdateDialogModel createFromParcel(Parcel source) {
        return new AppUpdateDialogModel(source);
    }

    @Override
    public AppUpdateDialogModel[] newArray(int size) {
        return new AppUpdateDialogModel[size];
    }
}
