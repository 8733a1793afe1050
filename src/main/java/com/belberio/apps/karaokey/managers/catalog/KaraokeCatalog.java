/*
 * Serves karaoke items and search rows from in-memory LRU caches, and reads the repository on a
 * miss. Single items come from findKaraoke on the caller's thread, or from loadKaraoke through a
 * SingleKaraokeTask. A search is normalised and deduplicated per query in the listener map. It
 * then runs as a RowsLoadTask, which appends a page to the query's PagedList, caches the rows and
 * calls notifySearchListeners. The tasks read the package-visible catalog, context and
 * karaokeCache fields directly.
 */
package com.belberio.apps.karaokey.managers.catalog;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.LruCache;

import com.belberio.apps.karaokey.managers.TaskCallback;
import com.belberio.apps.karaokey.models.Karaoke;
import com.belberio.apps.karaokey.models.KaraokeRow;
import com.belberio.apps.karaokey.repositories.KaraokeRepository;
import com.belberio.apps.karaokey.util.PagedList;
import com.belberio.apps.karaokey.v2.util.Preconditions;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * This class is responsible of fetching the karaoke catalog.
 */
public class KaraokeCatalog {

    /**
     * Repository used here and by the tasks in this package through direct field access.
     */
    KaraokeRepository catalog;

    Context context;

    /**
     * Cache containing all the karaoke already created.
     */
    final LruCache<String, Karaoke> karaokeCache;

    /**
     * Cache of karaoke rows by uuid.
     */
    private final LruCache<String, KaraokeRow> rowCache;

    /**
     * Cache for currently loaded row lists.
     */
    private final LruCache<String, PagedList<KaraokeRow>> rowLists;

    /**
     * Cached for loaded search rows.
     */
    private final LruCache<String, PagedList<KaraokeRow>> searchLists;

    /**
     * Callbacks waiting on a running search, keyed by normalised query and held weakly. An entry
     * is added when a search starts. It is removed by notifySearchListeners, or at once when the
     * query has no more pages.
     */
    private final Map<String, List<WeakReference<TaskCallback<List<KaraokeRow>>>>> listeners;

    public KaraokeCatalog(KaraokeRepository catalog, Application application) {
        this.catalog = catalog;

        this.context = application.getApplicationContext();

        // sizeOf is not overridden, so each capacity counts entries: 200 karaoke, 200 rows, 20 row
        // lists and 5 search paging states, with the least recently used evicted first.
        this.karaokeCache = new LruCache<>(200);
        this.rowCache = new LruCache<>(200);
        this.rowLists = new LruCache<>(20);
        this.searchLists = new LruCache<>(5);

        this.listeners = new WeakHashMap<>();
    }

    /**
     * Find a karaoke in the cache by its id.
     */
    public Karaoke findKaraoke(String uuid) {
        // LruCache rejects null values, so only found items are stored; an id the repository lacks
        // is looked up again on every call.
        Karaoke karaoke = karaokeCache.get(uuid);

        if (karaoke == null) {
            karaoke = catalog.findById(context, uuid);
            if (karaoke != null) {
                karaokeCache.put(uuid, karaoke);
            }
        }

        return karaoke;
    }

    /**
     * Load a karaoke from the catalog.
     */
    public void loadKaraoke(String uuid, TaskCallback<Karaoke> callback) {
        // On a hit the callback runs before this method returns; on a miss the task receives only
        // a weak reference to the callback.
        Karaoke karaoke = karaokeCache.get(uuid);

        if (karaoke == null) {
            // Karaoke is not in memory cached, need to fetch it
            SingleKaraokeTask task = new SingleKaraokeTask(this, new WeakReference<TaskCallback<Karaoke>>(callback), uuid);
            task.execute();
        } else {
            // Send result immediately
            callback.onResult(karaoke, false);
        }
    }

    /**
     * Load catalog karaokes by their uuids.
     */
    public void loadColumns(List<String> uuids, TaskCallback<List<KaraokeRow>> callback) {
        // The repository query and the callback both run on the caller's thread.
        List<KaraokeRow> rows = catalog.findByUuids(context, uuids);
        callback.onResult(rows, false);
    }

    /**
     * Search rows in the catalog.
     */
    public void searchRows(String query, TaskCallback<List<KaraokeRow>> callback, int count) {
        Preconditions.checkNotNull(query);

        // A blank or whitespace-only query is answered at once with an empty list, and no listener
        // or paging state is created.
        String search = query.trim();
        if (TextUtils.isEmpty(search)) {
            callback.onResult(Collections.<KaraokeRow>emptyList(), false);
            return;
        }
        // For example "  Queen   Bohemian " trims to "Queen   Bohemian" and collapses to "Queen
        // Bohemian", so queries spaced differently share one paging entry and one running task.
        search = search.replaceAll("\\s+", " ");

        // The same callback registered again for a running query is ignored, so it is notified
        // only once. The check is by identity, and cleared references never match.
        if (isListening(callback, search)) {
            return;
        } else {
            // A later caller for a query that is already running joins its list and gets the same
            // rows; no second task starts.
            List<WeakReference<TaskCallback<List<KaraokeRow>>>> pendingList = listeners.get(search);
            if (pendingList != null) {
                // A search for this query is already running
                pendingList.add(new WeakReference<>(callback));
            } else {
                List<WeakReference<TaskCallback<List<KaraokeRow>>>> newPendingList = new ArrayList<>();
                newPendingList.add(new WeakReference<>(callback));
                listeners.put(search, newPendingList);

                // Paging state for each query outlives the call, so repeating a query loads the
                // page after the rows already held. Eviction from the 5-entry cache restarts that
                // query from the first page.
                PagedList<KaraokeRow> paging = searchLists.get(search);
                if (paging == null) {
                    paging = new PagedList<>();
                    searchLists.put(search, paging);
                }

                // With no more pages, the entry is dropped and the caller gets every row loaded so
                // far, synchronously.
                if (paging.hasMore()) {
                    RowsLoadTask searchTask = new RowsLoadTask(this, paging, search, count);
                    searchTask.execute();
                } else {
                    // No more search rows to load for this query
                    listeners.remove(search);
                    callback.onResult(paging.getItems(), false);
                }
            }
        }
    }

    /**
     * Called from RowsLoadTask.onPostExecute. The entry is removed before notifying, so a callback
     * that starts the same query again from onResult opens a new entry and task. Every live
     * callback gets the same list instance.
     */
    void notifySearchListeners(List<KaraokeRow> rows, String query) {
        List<WeakReference<TaskCallback<List<KaraokeRow>>>> pendingList = listeners.remove(query);
        if (pendingList != null) {
            int count = pendingList.size();
            for (int i = 0; i < count; i++) {
                TaskCallback<List<KaraokeRow>> pending = pendingList.get(i).get();
                if (pending != null) {
                    pending.onResult(rows, false);
                }
            }
        }
    }

    private boolean isListening(TaskCallback<List<KaraokeRow>> callback, String search) {
        List<WeakReference<TaskCallback<List<KaraokeRow>>>> pendingList = listeners.get(search);
        if (pendingList != null) {
            int count = pendingList.size();
            for (int i = 0; i < count; i++) {
                TaskCallback<List<KaraokeRow>> weak = pendingList.get(i).get();
                if (weak == callback) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Called from RowsLoadTask on its background thread; the lock covers the whole batch. Rows are
     * keyed by getUuid, so a repeated uuid replaces the earlier row.
     */
    void cacheRows(List<KaraokeRow> rows) {
        if (rows == null || rows.isEmpty()) {
            return;
        }

        synchronized (rowCache) {
            for (int i = 0; i < rows.size(); i++) {
                KaraokeRow row = rows.get(i);
                rowCache.put(row.getUuid(), row);
            }
        }
    }

}
