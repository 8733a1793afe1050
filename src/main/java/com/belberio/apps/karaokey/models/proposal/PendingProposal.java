/*
 * Carries a required Record and optional description and privacy strings for a proposal not yet
 * created. It implements Parcelable so it can be passed between Android components. writeToParcel
 * and the Parcel constructor must use the same field order: record, description, privacy.
 */
package com.belberio.apps.karaokey.models.proposal;

import android.os.Parcel;
import android.os.Parcelable;

import com.belberio.apps.karaokey.models.record.Record;
import com.belberio.apps.karaokey.v2.util.Preconditions;

/**
 * A value representing a attempt to create a {@link Proposal}.
 */
public class PendingProposal implements Parcelable {

    private final Record mRecord;
    private final String mDescription;
    private final String mPrivacy;



    /**
     * Only the record is checked for null, and the Parcel constructor skips even that check.
     */
    public PendingProposal(Record record, String description, String privacy) {
        Preconditions.checkNotNull(record);
        this.mRecord = record;
        this.mDescription = description;
        this.mPrivacy = privacy;
    }

    public Record getRecord() {
        return mRecord;
    }

    public String getDescription() {
        return mDescription;
    }

    public String getPrivacy() {
        return mPrivacy;
    }

    @Override
    public int describeContents() {
        // Zero declares that no file descriptors are written into the Parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Flags 0 is passed on to the record regardless of the flags this method receives.
        dest.writeParcelable(this.mRecord, 0);
        dest.writeString(this.mDescription);
        dest.writeString(this.mPrivacy);
    }

    protected PendingProposal(Parcel in) {
        // The Record class loader is needed so the nested Parcelable's own creator can be found.
        this.mRecord = in.readParcelable(Record.class.getClassLoader());
        this.mDescription = in.readString();
        this.mPrivacy = in.readString();
    }

    /**
     * Android looks up this public static field by the name CREATOR when it unparcels the object.
     */
    public static final Creator<PendingProposal> CREATOR = new Creator<PendingProposal>() {
        @Override
        public PendingProposal createFromParcel(Parcel source) {
            return new PendingProposal(source);
        }

        @Override
        public PendingProposal[] newArray(int size) {
            return new PendingProposal[size];
        }
    };
}
