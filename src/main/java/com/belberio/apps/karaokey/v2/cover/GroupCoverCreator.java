/*
 * Parcelable creator that rebuilds a GroupCover from a Parcel and allocates typed GroupCover
 * arrays; the untyped Creator methods delegate to the typed ones.
 */
package com.belberio.apps.karaokey.v2.cover;

import android.os.Parcel;
import android.os.Parcelable;

final class GroupCoverCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel source) {
        return createGroupCover(source);
    }

    @Override
    public Object[] newArray(int size) {
        return newGroupCoverArray(size);
    }

    public GroupCover createGroupCover(Parcel in) {
        return new GroupCover(in);
    }

    public GroupCover[] newGroupCoverArray(int size) {
        return new GroupCover[size];
    }

}
