/*
 * Called by InstrumentsView when its load button is tapped while not already loading.
 */
package com.belberio.apps.karaokey.views.afterrecord;

public interface LoadInstrumentsListener {
    void onLoadInstrumentsRequested();
}
