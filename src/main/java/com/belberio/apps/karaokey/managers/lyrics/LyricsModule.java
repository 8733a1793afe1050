/*
 * Binds LyricsManager to a NetworkLyricsManager built over the application and the given catalog.
 */
package com.belberio.apps.karaokey.managers.lyrics;

import android.app.Application;

import com.belberio.apps.karaokey.managers.catalog.KaraokeCatalog;

public class LyricsModule {

    LyricsManager provideLyricsManager(Application application, KaraokeCatalog catalog) {
        return new NetworkLyricsManager(application, catalog);
    }

}
