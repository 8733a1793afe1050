/*
 * Supplies the CoverPlayerController as a CoverPlaybackManager built from the application, the
 * karaoke catalog and the proposal manager, building a new one on each call.
 */
package com.belberio.apps.karaokey.v2.cover;

import android.app.Application;

import com.belberio.apps.karaokey.managers.catalog.KaraokeCatalog;
import com.belberio.apps.karaokey.managers.proposal.ProposalManager;

public class CoverModule {

	CoverPlayerController provideController(Application application,
											KaraokeCatalog catalog,
											ProposalManager proposalManager) {
		return new CoverPlaybackManager(application, catalog, proposalManager);
	}

}
