/*
 * Background task behind KaraokeCatalog.loadKaraoke. compute fetches one karaoke by uuid from the
 * repository, stores it in the catalog's karaoke cache and returns it to WeakCallbackTask, which
 * holds the callback weakly.
 */
package com.belberio.apps.karaokey.managers.catalog;

import com.belberio.apps.karaokey.managers.TaskCallback;
import com.belberio.apps.karaokey.managers.WeakCallbackTask;
import com.belberio.apps.karaokey.models.Karaoke;

import java.lang.ref.WeakReference;

/**
 * Asynchronously load a single karaoke from the repository and cache it.
 */
class SingleKaraokeTask extends WeakCallbackTask<Karaoke> {

    final KaraokeCatalog catalog;

    /**
     * Holds the karaoke uuid, despite its name.
     */
    final String query;

    SingleKaraokeTask(KaraokeCatalog catalog, WeakReference<TaskCallback<Karaoke>> callback, String query) {
        super(callback);
        this.catalog = catalog;
        this.query = query;
    }

    @Override
    protected Karaoke compute() {
        return loadKaraoke();
    }

    protected Karaoke loadKaraoke() {
        Karaoke karaoke = catalog.catalog.findById(catalog.context, query);
        // Caching here lets later findKaraoke and loadKaraoke calls for this uuid skip the
        // repository.
        catalog.karaokeCache.put(query, karaoke);
        return karaoke;
    }

}
