/*
 * Parcelable creator for KaraokeCover: createFromParcel rebuilds one through its Parcel
 * constructor, and newArray returns a typed KaraokeCover array of the given size.
 */
package com.belberio.apps.karaokey.v2.cover;

import android.os.Parcel;
import android.os.Parcelable;

final class KaraokeCoverCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel source) {
        return createKaraokeCover(source);
    }

    @Override
    public Object[] newArray(int size) {
        return newKaraokeCoverArray(size);
    }

    public KaraokeCover createKaraokeCover(Parcel in) {
        return new KaraokeCover(in);
    }

    public KaraokeCover[] newKaraokeCoverArray(int size) {
        return new KaraokeCover[size];
    }

}
