/*
 * Cover for a proposal of a karaoke: its URL is the proposal's compiled link, and its title and
 * image come from the proposal's karaoke. create() is the public way to build one from a proposal.
 * ProposalUpdateListener uses getProposalUuid() to match incoming updates to this cover.
 */
package com.belberio.apps.karaokey.v2.cover;

import static com.belberio.apps.karaokey.v2.util.Preconditions.checkNotNull;

import android.os.Parcel;
import android.os.Parcelable;

import com.belberio.apps.karaokey.models.Karaoke;
import com.belberio.apps.karaokey.models.proposal.Proposal;

public final class ProposalCover extends Cover {

	////////////////////////////////////////////////////////////////////////////////
	// Static                                                                     //
	////////////////////////////////////////////////////////////////////////////////
	public static ProposalCover create(Proposal proposal) {
		checkNotNull(proposal);

		// Title and cover image are taken from the karaoke, and the URL from the proposal itself.
		Karaoke karaoke = proposal.getKaraoke();
		return new ProposalCover(proposal.getCompiledLink(),
								 karaoke.getTitle(),
								 karaoke.getCover(),
								 proposal);
	}

	////////////////////////////////////////////////////////////////////////////////
	// Variables                                                                  //
	////////////////////////////////////////////////////////////////////////////////
	private final Proposal proposal;

	////////////////////////////////////////////////////////////////////////////////
	// Constructor                                                                //
	////////////////////////////////////////////////////////////////////////////////
	private ProposalCover(String compiledLink, String title, String coverUrl, Proposal proposal) {
		super(compiledLink, title, coverUrl);
		// Checked again after the super call, so every instance built through create() holds a
		// proposal.
		checkNotNull(proposal);
		this.proposal = proposal;
	}

	////////////////////////////////////////////////////////////////////////////////
	// Public methods                                                             //
	////////////////////////////////////////////////////////////////////////////////
	public String getProposalUuid() {
		return proposal.getUuid();
	}

	public Proposal getProposal() {
		return proposal;
	}

	@Override
	public String getCacheKey() {
		// Example: proposal 7 gives p:7; GroupCover keys start with g:, so the two never collide
		// even when they share a proposal.
		return "p:" + proposal.getUuid();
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
		// Base fields come first, then the proposal, matching the read order in the Parcel
		// constructor.
		super.writeToParcel(dest, flags);
		dest.writeParcelable(this.proposal, 0);
	}

	/**
	 * Rebuilds the cover without create(), so the null check on the proposal does not run.
	 */
	protected ProposalCover(Parcel in) {
		super(in);
		this.proposal = in.readParcelable(Proposal.class.getClassLoader());
	}

	public static final Parcelable.Creator<ProposalCover> CREATOR = new ProposalCoverCreator();
}
