/*
 * Holds the current tag list and notifies TagsListener instances when updateTags receives a list
 * differing in names or karaoke lists. Listeners are only called on the main looper: from any
 * other thread, notifyListeners posts a NotifyRunnable to a main-looper Handler, which calls
 * notifyListeners again there. Each listener receives its own copy of the list.
 */
package com.belberio.apps.karaokey.managers.tags;

import android.os.Handler;
import android.os.Looper;

import com.belberio.apps.karaokey.models.Tag;

import java.util.ArrayList;
import java.util.List;

public class TagStore {

    private final Handler handler;
    private final Runnable notifyTask = new NotifyRunnable(this);

    private final List<Tag> tags = new ArrayList<>();
    private final List<TagsListener> listeners = new ArrayList<>();

    public TagStore() {
        handler = new Handler(Looper.getMainLooper());
    }

    public void updateTags(List<Tag> newTags) {
        synchronized (tags) {
            // A list matching element by element leaves the store untouched and notifies no one.
            if (tagsChanged(newTags)) {
                tags.clear();
                tags.addAll(newTags);

                notifyListeners();
            }
        }
    }

    public void addListener(TagsListener listener) {
        synchronized (listeners) {
            if (listener != null && !listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    public void removeListener(TagsListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    /**
     * Takes the tags lock, then the listeners lock, and calls listeners while holding both;
     * updateTags already holds tags on arrival.
     */
    final void notifyListeners() {
        synchronized (tags) {
        synchronized (listeners) {
            if (Looper.getMainLooper() != Looper.myLooper()) {
                // The posted task reads the tags when it runs, not those present at posting.
                handler.post(notifyTask);
            } else {
                int size = listeners.size();
                for (int i = 0; i < size; i++) {
                    listeners.get(i).onTagsChanged(new ArrayList<>(tags));
                }
            }
        }
        }
    }

    private boolean tagsChanged(List<Tag> others) {
        // Different sizes count as a change without comparing elements; equal sizes compare name
        // and karaokes pair by pair in order, so a reordered list counts as changed.
        boolean result = tags.size() != others.size();
        if (!result) {
            int size = tags.size();
            for (int i = 0; i < size; i++) {
                Tag first = tags.get(i);
                Tag second = others.get(i);
                if (!(first.getName().equals(second.getName()) && first.getKaraokes().equals(second.getKaraokes()))) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }
}
