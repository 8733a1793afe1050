/*
 * Keeps up to three recent Search entries, newest first, both in memory and as a JSON list in
 * private SharedPreferences under one key. The constructor reads the stored list once. After that,
 * addSearch updates the in-memory list and rewrites the whole stored list. Reads through isEmpty
 * and getList never touch storage again.
 */
package com.belberio.apps.karaokey.models;

import android.content.Context;
import android.content.SharedPreferences;

import com.belberio.apps.karaokey.v2.util.Preconditions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A class to store and retrieve {@link Search}
 */

public class SearchStorage {
    private static final String SHARED_PREFERENCES_NAME = "SearchStorage.SharedPreferences";

    private static final String KEY_SEARCH = "SearchStorage.Keys.KEY_SEARCH";
    private static final int MAX_SAVED = 3;

    private final Gson mGson = new Gson();
    /**
     * Gson needs this reified generic type to rebuild the elements as Search objects instead of
     * generic maps.
     */
    private static final Type TYPE_MAP_STRING_SEARCH = new TypeToken<List<Search>>() {
    }.getType();


    private final SharedPreferences mSharedPreferences;
    private final List<Search> mSearchList;

    public SearchStorage(Context context) {
        mSharedPreferences = context.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
        this.mSearchList = loadSearchMap();
    }

    public void addSearch(Search search) {
        Preconditions.checkNotNull(search);

        // Entries match by their getSearch text, so a repeat returns early and is neither moved to
        // the front nor saved again.
        for (Search s : mSearchList) {
            if (search.getSearch().equals(s.getSearch())) {
                return;
            }
        }

        // Drops entries from the end, which are the oldest, until one slot is free. For example,
        // with three saved, one is removed and the new entry is inserted, so the size stays at
        // three.
        while (mSearchList.size() >= MAX_SAVED) {
            mSearchList.remove(mSearchList.size() - 1);
        }

        mSearchList.add(0, search);


        // The write is synchronous through commit, and the boolean it returns is ignored here.
        saveSearchMap();
    }

    public boolean isEmpty() {
        return mSearchList.isEmpty();
    }

    public Collection<Search> getList() {
        // Hands out the internal list itself, so callers see later additions.
        return mSearchList;
    }

    private List<Search> loadSearchMap() {
        final String json = mSharedPreferences.getString(KEY_SEARCH, null);
        return json == null ? new ArrayList<Search>() : (List<Search>) mGson.fromJson(json, TYPE_MAP_STRING_SEARCH);
    }

    private boolean saveSearchMap() {
        final SharedPreferences.Editor editor = mSharedPreferences.edit();

        final String json = mGson.toJson(mSearchList);
        editor.putString(KEY_SEARCH, json);

        return editor.commit();
    }
}
