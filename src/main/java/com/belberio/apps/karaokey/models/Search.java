package com.belberio.apps.karaokey.models;

/**
 * Search data model.
 *
 */
public class Search {
    /**
     * Search info
     */
    private final String mSearch;

    /**
     * True if it is in the history.
     */
    private final boolean mIsHistory;

    /**
     * Public constructor.
     *
     * @param search    search info
     * @param isHistory true if it is in the history
     */
    public Search(String search, boolean isHistory) {
        // Both values are stored as given; search is not null-checked.
        mSearch = search;
        mIsHistory = isHistory;
    }

    /**
     * Search info
     */
    public String getSearch() {
        return mSearch;
    }

    /**
     * True if it is in the history.
     */
    public boolean isHistory() {
        return mIsHistory;
    }
}
