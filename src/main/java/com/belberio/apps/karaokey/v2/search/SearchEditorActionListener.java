/*
 * Handles the keyboard search action on the search field. Non-empty text is searched at once and
 * stored in the search history; other actions and empty text are not handled.
 */
package com.belberio.apps.karaokey.v2.search;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.belberio.apps.karaokey.models.Search;

/* Package */ class SearchEditorActionListener implements TextView.OnEditorActionListener {

    final SearchActivity activity;

    SearchEditorActionListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        boolean handled = false;
        if (actionId == EditorInfo.IME_ACTION_SEARCH
                && !TextUtils.isEmpty(textView.getText())) {

            // perform search
            String search = textView.getText().toString();
            // Drops the pending delayed search for the typed text so it does not run a second
            // time.
            activity.handler.removeCallbacks(activity.searchRunnable);
            activity.performSearch(search, true);
            // save search in storage
            activity.searchStorage.addSearch(new Search(search, true));
            // Returning true consumes the action; false lets the default handling run.
            handled = true;
        }
        return handled;
    }
}
