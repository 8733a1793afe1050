/*
 * Base for the per-cover-type handlers that CoverHandlerFactory builds: each keeps the activity it
 * was made for and supplies lifecycle, menu, cover-binding and release hooks.
 */
package com.belberio.apps.karaokey.v2.cover;

import static com.belberio.apps.karaokey.v2.util.Preconditions.checkNotNull;

import android.view.Menu;
import android.view.MenuItem;

abstract class CoverPlayerHandler {

	protected final CoverPlayerActivity activity;

	CoverPlayerHandler(CoverPlayerActivity activity) {
		checkNotNull(activity);
		this.activity = activity;
	}

	abstract void setUp();

	abstract void onStart();

	abstract void onStop();

	abstract void bindCover(Cover cover);

	abstract boolean createMenu(Menu menu);

	abstract boolean handleMenuItem(MenuItem item);

	abstract void release();

}
