/*
 * Builds the RecordIntent a guest uses to join a proposal, carrying the proposal id alongside the
 * inherited fields. Its parcel form is the parent's fields followed by the proposal id.
 */
package com.belberio.apps.karaokey.models.record;

import android.os.Parcel;
import android.os.Parcelable;

import com.belberio.apps.karaokey.models.proposal.Proposal;
import com.belberio.apps.karaokey.v2.util.Preconditions;

public class RecordIntentForProposal extends RecordIntent{

	private final String mProposalId;

	/**
	 * A group size of 1 is refused; 2 gives a duet and any other size a group. A group takes
	 * lyrics part 1023, whose low ten bits are all set; a duet takes part 2 when the owner holds
	 * slot 1 and part 1 for any other slot. The singer is always the guest.
	 */
	public static RecordIntentForProposal from(Proposal proposal){
		Preconditions.checkNotNull(proposal);
		if(proposal.getGroupSize() == 1){
			throw new IllegalArgumentException("proposal groupSize can't be 1, can't join single proposal");
		}
		@Records.Type
		int recordType = proposal.getGroupSize() == 2 ? Records.TYPE_DUO : Records.TYPE_GROUP;
		int lyricsPart = 1;
		if(recordType == Records.TYPE_GROUP) {
			lyricsPart = 1023;
		} else if(proposal.getSlotIndexOwner() == 1) {
			lyricsPart = 2;
		}
		return new RecordIntentForProposal(proposal.getUuid(), recordType, proposal.getKaraoke().getUuid(), lyricsPart, Records.SINGER_GUEST);
	}

	private RecordIntentForProposal(String proposalId, @Records.Type int recordType, String karaokeId, int lyricsPart, @Records.Singer int singer) {
		super(recordType, karaokeId, lyricsPart, singer);
		mProposalId = proposalId;
	}

	public String getProposalId() {
		return mProposalId;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(this.mProposalId);
	}

	protected RecordIntentForProposal(Parcel in) {
		super(in);
		this.mProposalId = in.readString();
	}

	public static final Parcelable.Creator<RecordIntentForProposal> CREATOR = new Parcelable.Creator<RecordIntentForProposal>() {
		@Override
		public RecordIntentForProposal createFromParcel(Parcel source) {
			return new RecordIntentForProposal(source);
		}

		@Override
		public RecordIntentForProposal[] newArray(int size) {
			return new RecordIntentForProposal[size];
		}
	};
}
