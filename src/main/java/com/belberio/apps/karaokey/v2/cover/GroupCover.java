/*
 * Cover for a group performance of a proposal. Its URL is the group's compiled link, while its
 * title and image come from the proposal's karaoke. create() checks that the group belongs to the
 * proposal before building. The cover is passed between components as a Parcelable that holds both
 * objects.
 */
package com.belberio.apps.karaokey.v2.cover;

import static com.belberio.apps.karaokey.v2.util.Preconditions.checkNotNull;

import android.os.Parcel;
import android.os.Parcelable;

import com.belberio.apps.karaokey.models.Group;
import com.belberio.apps.karaokey.models.Karaoke;
import com.belberio.apps.karaokey.models.proposal.Proposal;

public final class GroupCover extends Cover {

	////////////////////////////////////////////////////////////////////////////////
	// Static                                                                     //
	////////////////////////////////////////////////////////////////////////////////
	public static GroupCover create(Group group, Proposal proposal) {
		checkNotNull(group);
		checkNotNull(proposal);

		// The group's proposal id must equal the proposal's uuid; a mismatch throws
		// IllegalArgumentException naming both ids.
		if (!group.getProposalId()
				  .equals(proposal.getUuid())) {
			throw new IllegalArgumentException(
					"The proposal does not match the proposal of the group. "
							+ group.getProposalId() + " != " + proposal.getUuid());
		}

		Karaoke karaoke = proposal.getKaraoke();
		// The playable URL comes from the group, not from the proposal.
		return new GroupCover(group.getCompiledLink(),
							  karaoke.getTitle(),
							  karaoke.getCover(),
							  group,
							  proposal);
	}

	////////////////////////////////////////////////////////////////////////////////
	// Variables                                                                  //
	////////////////////////////////////////////////////////////////////////////////
	private final Group group;
	private final Proposal proposal;

	////////////////////////////////////////////////////////////////////////////////
	// Constructor                                                                //
	////////////////////////////////////////////////////////////////////////////////
	private GroupCover(String compiledLink, String title, String coverUrl, Group group, Proposal proposal) {
		super(compiledLink, title, coverUrl);
		checkNotNull(group);
		checkNotNull(proposal);

		this.group = group;
		this.proposal = proposal;
	}

	////////////////////////////////////////////////////////////////////////////////
	// Public methods                                                             //
	////////////////////////////////////////////////////////////////////////////////
	public Proposal getProposal() {
		return proposal;
	}

	public Group getGroup() {
		return group;
	}

	@Override
	public String getCacheKey() {
		// There is no separator between the parts: group 42 and proposal 7 give g:42p:7. The g:
		// prefix keeps these keys apart from the p: and k: keys of the other covers.
		return "g:" + group.getUuid() + "p:" + proposal.getUuid();
	}

	////////////////////////////////////////////////////////////////////////////////
	// Override                                                                   //
	// Android BS                                                                 //
	////////////////////////////////////////////////////////////////////////////////
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Base fields are written first, then the proposal, then the group; the Parcel constructor
		// reads them in exactly this order, so both must change together.
		super.writeToParcel(dest, flags);
		dest.writeParcelable(this.proposal, 0);
		dest.writeParcelable(this.group, 0);
	}

	/**
	 * This path goes around create() and the private constructor, so neither the id match nor the
	 * null checks run again.
	 */
	protected GroupCover(Parcel in) {
		super(in);
		this.proposal = in.readParcelable(Proposal.class.getClassLoader());
		this.group = in.readParcelable(Group.class.getClassLoader());
	}

	/**
	 * Android looks up this static CREATOR field to rebuild the cover from a Parcel.
	 */
	public static final Parcelable.Creator<GroupCover> CREATOR = new GroupCoverCreator();
}
