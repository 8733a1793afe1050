/*
 * Immutable group value that Android can pass between components as a Parcelable. Every field is
 * final and filled either by the public constructor or by the parcel constructor. writeToParcel
 * and that constructor must handle the same fields in the same order, and CREATOR is how Android
 * reaches the parcel constructor when it unparcels a Group.
 */
package com.belberio.apps.karaokey.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.belberio.apps.karaokey.models.user.BasicUser;

/**
 * One group of a proposal: the singers who joined it and its compiled mix. Built from the network
 * Group2 by GroupMapper, dates already parsed to milliseconds.
 */
public class Group implements Parcelable {

    private final String mUuid;
    private final String mProposalId;
    private final String mStatus;
    private final int mNbEntries;
    private final int mNbComments;
    private final int mNbViews;
    private final String mCompiledLink;
    /**
     * The guest of a duet; null for a group without one.
     */
    private final BasicUser mDuoGuest;
    private final long mCreatedDate;
    private final long mUpdatedDate;
    private final String mShareUrl;

    /**
     * Takes every value as given, with no checks on any argument.
     */
    public Group(String uuid, String proposalId, String status, int nbEntries, int nbComments,
                 int nbViews, String compiledLink, BasicUser duoGuest, long createdDate,
                 long updatedDate, String shareUrl) {
        mUuid = uuid;
        mProposalId = proposalId;
        mStatus = status;
        mNbEntries = nbEntries;
        mNbComments = nbComments;
        mNbViews = nbViews;
        mCompiledLink = compiledLink;
        mDuoGuest = duoGuest;
        mCreatedDate = createdDate;
        mUpdatedDate = updatedDate;
        mShareUrl = shareUrl;
    }

    public String getUuid() {
        return mUuid;
    }

    public String getProposalId() {
        return mProposalId;
    }

    public int getNbEntries() {
        return mNbEntries;
    }

    public int getNbViews() {
        return mNbViews;
    }

    public String getCompiledLink() {
        return mCompiledLink;
    }

    public BasicUser getDuoGuest() {
        return mDuoGuest;
    }

    public long getCreatedDate() {
        return mCreatedDate;
    }

    public String getShareUrl() {
        return mShareUrl;
    }

    @Override
    public int describeContents() {
        // Zero because no field is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here is the wire format: any field added, removed or moved must change the
        // parcel constructor the same way, or every later field is read from the wrong position.
        dest.writeString(mUuid);
        dest.writeString(mProposalId);
        dest.writeString(mStatus);
        dest.writeInt(mNbEntries);
        dest.writeInt(mNbComments);
        dest.writeInt(mNbViews);
        dest.writeString(mCompiledLink);
        // writeParcelable also records a null guest, so a group without a duet round-trips with
        // mDuoGuest still null.
        dest.writeParcelable(mDuoGuest, flags);
        dest.writeLong(mCreatedDate);
        dest.writeLong(mUpdatedDate);
        dest.writeString(mShareUrl);
    }

    protected Group(Parcel in) {
        mUuid = in.readString();
        mProposalId = in.readString();
        mStatus = in.readString();
        mNbEntries = in.readInt();
        mNbComments = in.readInt();
        mNbViews = in.readInt();
        mCompiledLink = in.readString();
        // BasicUser's class loader is passed so the guest can be rebuilt; readParcelable returns
        // null when null was written.
        mDuoGuest = in.readParcelable(BasicUser.class.getClassLoader());
        mCreatedDate = in.readLong();
        mUpdatedDate = in.readLong();
        mShareUrl = in.readString();
    }

    public static final Parcelable.Creator<Group> CREATOR = new Parcelable.Creator<Group>() {
        @Override
        public Group createFromParcel(Parcel source) {
            return new Group(source);
        }

        @Override
        public Group[] newArray(int size) {
            // Used by Android when unparceling arrays of groups; the slots start null.
            return new Group[size];
        }
    };
}
