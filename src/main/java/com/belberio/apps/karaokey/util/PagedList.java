/*
 * Accumulates pages of items and tracks when the last page has arrived.
 */
package com.belberio.apps.karaokey.util;

import java.util.ArrayList;
import java.util.List;

public class PagedList<U> {

    private int count;
    private List<U> items;
    private boolean complete;

    public PagedList() {
        complete = false;
    }

    /**
     * Keeps the caller's list itself, so later pages are appended into that same list object.
     */
    private List<U> setData(List<U> newData) {
        count = newData.size();
        items = newData;
        return items;
    }

    public List<U> appendPage(int offset, List<U> newData) {
        if (newData == null) {
            throw new IllegalArgumentException("newData can't be null");
        }

        List<U> result;
        // The first page is accepted whatever its offset is, and an empty first page does not mark
        // the list complete.
        if (items == null) {
            result = setData(newData);
        } else if (offset == count) {
            if (!newData.isEmpty()) {
                items.addAll(newData);
            }
            count = items.size();
            // count stays equal to offset only when the page was empty, which marks the end. For
            // example, appendPage(30, empty) sets complete.
            if (count == offset) {
                complete = true;
            }
            result = items;
        } else {
            // An offset that differs from count, such as a repeated page, is rejected.
            throw new IllegalArgumentException("request already received");
        }
        return result;
    }

    public int getCount() {
        return count;
    }

    public boolean hasMore() {
        return !complete;
    }

    public List<U> getItems() {
        // Returns a fresh empty list before any page arrives, never null.
        return items == null ? new ArrayList<U>() : items;
    }
}
