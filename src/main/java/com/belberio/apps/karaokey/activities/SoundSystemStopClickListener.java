/*
 * Stops the test activity's soundSystem object when clicked.
 */
package com.belberio.apps.karaokey.activities;

class SoundSystemStopClickListener implements android.view.View.OnClickListener {

    final SoundSystemTestActivity activity;

    SoundSystemStopClickListener(SoundSystemTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(android.view.View v) {
        activity.soundSystem.stop();
    }

}
