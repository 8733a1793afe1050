/*
 * Pairs a Record with a second id string, the synchronized record id, and moves both through a
 * Parcel as that string followed by the record.
 */
package com.belberio.apps.karaokey.models.record;

import android.os.Parcel;
import android.os.Parcelable;

import com.belberio.apps.karaokey.v2.util.Preconditions;

/**
 * An association between a record and a synchronized record id.
 */
public class SynchronizedRecord implements Parcelable{

    /**
     * A synchronized record id.
     */
    private final String mSynchronizedRecordId;
    /**
     * The attached record.
     */
    private final Record mRecord;

    public SynchronizedRecord(String synchronizedRecordId, Record record) {
        // Both arguments must be non-null here; the Parcel constructor restores the fields without
        // these checks, taking whatever writeToParcel stored.
        Preconditions.checkNotNull(synchronizedRecordId);
        Preconditions.checkNotNull(record);
        mSynchronizedRecordId = synchronizedRecordId;
        mRecord = record;
    }

    public String getSynchronizedRecordId() {
        return mSynchronizedRecordId;
    }

    public Record getRecord() {
        return mRecord;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mSynchronizedRecordId);
        dest.writeParcelable(this.mRecord, 0);
    }

    protected SynchronizedRecord(Parcel in) {
        this.mSynchronizedRecordId = in.readString();
        // Record's class loader is passed so readParcelable can load the class that
        // writeParcelable named, which may be Record or a subclass of it.
        this.mRecord = in.readParcelable(Record.class.getClassLoader());
    }

    public static final Parcelable.Creator<SynchronizedRecord> CREATOR = new Parcelable.Creator<SynchronizedRecord>() {
        @Override
        public SynchronizedRecord createFromParcel(Parcel source) {
            return new SynchronizedRecord(source);
        }

        @Override
        public SynchronizedRecord[] newArray(int size) {
            return new SynchronizedRecord[size];
        }
    };
}
