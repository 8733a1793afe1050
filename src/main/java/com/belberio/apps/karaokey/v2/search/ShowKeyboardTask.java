/*
 * Shows the keyboard on the search field; clearSearch posts it to the field so it runs after the
 * field has been emptied.
 */
package com.belberio.apps.karaokey.v2.search;

import com.belberio.apps.karaokey.util.KeyboardUtils;

/* Package */ class ShowKeyboardTask implements Runnable {


    final SearchActivity activity;

    ShowKeyboardTask(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        KeyboardUtils.showKeyboard(activity.searchEditText);
    }
}
