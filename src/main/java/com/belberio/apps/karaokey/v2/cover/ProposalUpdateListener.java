/*
 * Keeps an open CoverPlayerActivity in step with proposal changes. When the changed proposal is
 * the one behind its cover, the cover is rebuilt, rebound in the presenter and written back into
 * the launch intent.
 */
package com.belberio.apps.karaokey.v2.cover;

import android.content.Intent;

import com.belberio.apps.karaokey.managers.proposal.ProposalListener;
import com.belberio.apps.karaokey.models.proposal.Proposal;

class ProposalUpdateListener implements ProposalListener {

	final CoverPlayerActivity activity;

	ProposalUpdateListener(CoverPlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProposalChanged(Proposal proposal) {
		final boolean updated;
		// Karaoke covers and any other covers carry no proposal, so they are never updated.
		if (activity.cover instanceof ProposalCover) {
			ProposalCover pc = (ProposalCover) activity.cover;
			updated = pc.getProposalUuid()
						.equals(proposal.getUuid());

			if (updated) {
				activity.cover = ProposalCover.create(proposal);
			}
		} else if (activity.cover instanceof GroupCover) {
			GroupCover gc = (GroupCover) activity.cover;
			updated = gc.getProposal()
						.getUuid()
						.equals(proposal.getUuid());

			if (updated) {
				// The group is kept, and create() checks again that its proposal id matches the
				// new proposal's uuid.
				activity.cover = GroupCover.create(gc.getGroup(), proposal);
			}
		} else {
			updated = false;
		}

		if (updated) {
			activity.presenter.bindCover(activity.cover);
			Intent intent = activity.getIntent();
			// The extra is replaced only if the activity was started with one, so later
			// getIntent() calls return the fresh cover.
			if (intent.hasExtra("CoverPlayerActivity.Extras.EXTRA_COVER")) {
				intent.putExtra("CoverPlayerActivity.Extras.EXTRA_COVER", activity.cover);
				activity.setIntent(intent);
			}
		}
	}
}
