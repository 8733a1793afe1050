/*
 * A cover content handler that does nothing: every lifecycle hook is empty, and both menu methods
 * return false, so it adds no menu items and handles no selections.
 */
package com.belberio.apps.karaokey.v2.cover;

import android.view.Menu;
import android.view.MenuItem;

class EmptyCoverContent extends CoverPlayerHandler {

    EmptyCoverContent(CoverPlayerActivity a) {
        super(a);
    }

    @Override
    void setUp() {
    }

    @Override
    void onStart() {

    }

    @Override
    void onStop() {

    }

    @Override
    boolean createMenu(Menu menu) {
        return false;
    }

    @Override
    boolean handleMenuItem(MenuItem item) {
        return false;
    }

    @Override
    void release() {
    }

    @Override
    void bindCover(Cover cover) {
    }

}
