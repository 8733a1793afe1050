/*
 * Background task that reads one page of events for a target user from the manager's event store,
 * merges it into the cached paged list and returns the result with local events prepended,
 * delivering it to a weakly referenced callback.
 */
package com.belberio.apps.karaokey.v2.event;

import com.belberio.apps.karaokey.managers.TaskCallback;
import com.belberio.apps.karaokey.managers.WeakCallbackTask;
import com.belberio.apps.karaokey.util.PagedList;

import java.lang.ref.WeakReference;
import java.util.List;

class LoadEventsTask extends WeakCallbackTask<List<Event>> {
    final EventManagerImpl manager;
    final String key;
    final boolean eventsRemain;
    final int count, start;

    LoadEventsTask(EventManagerImpl manager, WeakReference<TaskCallback<List<Event>>> callbackRef, String key, boolean eventsRemain, int start, int count) {
        super(callbackRef);
        this.manager = manager;
        this.key = key;
        this.eventsRemain = eventsRemain;
        this.start = start;
        this.count = count;
    }

    @Override
    protected List<Event> compute() {
        return loadEvents();
    }

    protected List<Event> loadEvents() {
        // The cache key joins the user key with the flag as text, for example key "u1" and true
        // give "u1true", so the two flag values keep separate lists.
        PagedList<Event> paged = manager.cache.get(key+eventsRemain);
        // The page is read ordered on "receive_timestamp", with start and count choosing which
        // rows, and start is passed on so appendPage can place the rows in the cached list.
        List<Event> events = manager.eventStore.findByTargetUser(manager.context, key, "receive_timestamp", false, start, count);
        return manager.prependLocalEvents(paged.appendPage(start ,events));
    }
}
