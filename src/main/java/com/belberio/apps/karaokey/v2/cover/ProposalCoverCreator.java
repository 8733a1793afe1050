/*
 * Parcelable creator for ProposalCover: createFromParcel rebuilds one through its Parcel
 * constructor, and newArray returns a typed ProposalCover array of the given size.
 */
package com.belberio.apps.karaokey.v2.cover;

import android.os.Parcel;
import android.os.Parcelable;

final class ProposalCoverCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel source) {
        return createProposalCover(source);
    }

    @Override
    public Object[] newArray(int size) {
        return newProposalCoverArray(size);
    }

    public ProposalCover createProposalCover(Parcel in) {
        return new ProposalCover(in);
    }

    public ProposalCover[] newProposalCoverArray(int size) {
        return new ProposalCover[size];
    }

}
