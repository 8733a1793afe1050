/*
 * Picks a CoverPlayerHandler for a cover by its runtime type and binds the cover to it before
 * returning it.
 */
package com.belberio.apps.karaokey.v2.cover;

import static com.belberio.apps.karaokey.v2.util.Preconditions.checkNotNull;

final class CoverHandlerFactory {

	public static CoverPlayerHandler createHandler(CoverPlayerActivity activity, Cover cover) {
		checkNotNull(cover);
		checkNotNull(activity);

		final CoverPlayerHandler handler;
		if (cover instanceof KaraokeCover) {
			handler = new KaraokeCoverContent(activity);
		} else if (cover instanceof ProposalCover) {
			handler = new ProposalCoverContent(activity);
		} else if (cover instanceof GroupCover) {
			handler = new GroupCoverContent(activity);
		} else {
			// Any Cover type not matched above, including a null-safe but unknown subclass, gets
			// the empty handler.
			handler = new EmptyCoverContent(activity);
		}

		handler.bindCover(cover);
		return handler;
	}

}
