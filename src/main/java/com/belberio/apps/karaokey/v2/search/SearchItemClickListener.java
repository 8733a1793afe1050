/*
 * Callback for taps on a stored search row, giving the Search and the tapped view.
 */
package com.belberio.apps.karaokey.v2.search;

import android.view.View;

import com.belberio.apps.karaokey.models.Search;

public interface SearchItemClickListener {

    void onSearchItemClick(Search search, View view);
}
