/*
 * Delays searches while typing: each change cancels the pending search and afterTextChanged
 * schedules it again 600 ms later, so only a pause in typing starts one. For example, typing a
 * then b quickly posts after a, cancels at b and searches ab 600 ms after b. When the field
 * becomes empty, the clear button and no-results text are hidden and the results are cleared
 * without touching the field.
 */
package com.belberio.apps.karaokey.v2.search;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

/* Package */ class SearchTextWatcher implements TextWatcher {

    final SearchActivity activity;

    SearchTextWatcher(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // do nothing
    }

    @Override
    public void afterTextChanged(Editable editable) {
        activity.handler.removeCallbacks(activity.searchRunnable);
        // This is also posted for an emptied field; SearchTextTask then skips it.
        activity.handler.postDelayed(activity.searchRunnable, 600);
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        activity.handler.removeCallbacks(activity.searchRunnable);
        if (TextUtils.isEmpty(activity.searchEditText.getText())) {
            activity.clearButton.setVisibility(View.INVISIBLE);
            activity.noResultsText.setVisibility(View.INVISIBLE);
            // true because the field is already empty, so clearSearch must not clear it again or
            // reopen the keyboard.
            activity.clearSearch(true);
        }
    }
}
