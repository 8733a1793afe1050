/*
 * Parcelable.Creator for SongbookInformation. createFromParcel and newArray delegate to
 * newInstance and createArray, which build an instance through the Parcel constructor or an empty
 * array of the given length.
 */
package com.belberio.apps.karaokey.v2.home.songbook;

import android.os.Parcel;
import android.os.Parcelable;

final class SongbookInformationCreator implements Parcelable.Creator<SongbookInformation> {
    @Override
    public SongbookInformation createFromParcel(Parcel in) {
        return newInstance(in);
    }

    @Override
    public SongbookInformation[] newArray(int size) {
        return createArray(size);
    }

    public SongbookInformation newInstance(Parcel source) {
        return new SongbookInformation(source);
    }

    public SongbookInformation[] createArray(int length) {
        return new SongbookInformation[length];
    }
}
