/*
 * Loads one page of search rows on a background thread and hands it to the catalog's waiting
 * callbacks on the main thread. The repository is asked for the rows past those already in the
 * query's PagedList. The new rows are appended and cached, then every callback registered for the
 * query is notified.
 */
package com.belberio.apps.karaokey.managers.catalog;

import android.os.AsyncTask;

import com.belberio.apps.karaokey.models.KaraokeRow;
import com.belberio.apps.karaokey.util.PagedList;

import java.util.ArrayList;
import java.util.List;

/**
 * Task used to fetch row data from the catalog.
 */
class RowsLoadTask extends AsyncTask<Void, Void, List<KaraokeRow>> {

    final KaraokeCatalog catalog;

    final PagedList<KaraokeRow> rows;

    final String query;

    /**
     * Page size, passed through from searchRows' count.
     */
    final int limit;

    RowsLoadTask(KaraokeCatalog catalog, PagedList<KaraokeRow> rows, String query, int limit) {
        this.catalog = catalog;
        this.rows = rows;
        this.query = query;
        this.limit = limit;
    }

    @Override
    protected List<KaraokeRow> doInBackground(Void... params) {
        return loadRows(params);
    }

    @Override
    protected void onPostExecute(List<KaraokeRow> result) {
        deliverRows(result);
    }

    protected List<KaraokeRow> loadRows(Void... params) {
        List<String> fields = new ArrayList<>();
        fields.add("title");
        fields.add("artist");
        fields.add("year");

        // The offset is the number of rows already held: with 20 loaded and a limit of 20, this
        // fetches rows 20 to 39.
        int offset = rows.getCount();

        List<KaraokeRow> newRows = catalog.catalog.search(catalog.context, fields, query, offset, limit);
        // Listeners receive what appendPage returns, not newRows directly.
        List<KaraokeRow> page = rows.appendPage(offset, newRows);

        catalog.cacheRows(page);

        return page;
    }

    protected void deliverRows(List<KaraokeRow> result) {
        catalog.notifySearchListeners(result, query);
    }

}
