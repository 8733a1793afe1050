/*
 * Builds one growing list from pages fetched in sequence, keeping the cursor that the next page
 * must match; addPage checks it before appending, and clear returns to the state before the first
 * page.
 */
package com.belberio.apps.karaokey.helpers.cache;

import java.util.ArrayList;
import java.util.List;

public class PagedList<U> {

    private String cursor;

    private final List<U> items;

    /**
     * The constructor
     */
    public PagedList(){
        this.items = new ArrayList<>();
    }

    /**
     * add the page in the list
     *
     * @pre the cursor of the page matches to the current cursor
     * @pre newData is not _null_
     */
    public List<U> addPage(String expectedCursor, String nextCursor, List<U> newData) {
        if (newData == null) {
            throw new IllegalArgumentException("newData can't be null");
        }
        // Cursors must chain: the first page is added with a null expected cursor, each later one
        // with the nextCursor stored by the previous call.
        if ((this.cursor == null && expectedCursor != null) || (this.cursor != null && !this.cursor.equals(expectedCursor))) {
            throw new IllegalArgumentException("Cursors does not match. Expected " + this.cursor + " but got " + expectedCursor);
        }
        this.cursor = nextCursor;
        this.items.addAll(newData);
        return getItems();
    }

    public String getCursor() {
        return cursor;
    }

    public boolean hasMore() {
        // True before the first page, because the list is empty, and while a next cursor is
        // stored; a null next cursor after data ends paging.
        return this.cursor != null || this.items.isEmpty();
    }

    public void clear() {
        this.items.clear();
        this.cursor = null;
    }

    public List<U> getItems() {
        // Returns a copy, so callers cannot change the stored items.
        return new ArrayList<>(this.items);
    }

    public boolean isEmpty() {
        return this.items.isEmpty();
    }
}
