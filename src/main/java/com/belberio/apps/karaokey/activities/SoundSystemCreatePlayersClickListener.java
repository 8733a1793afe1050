/*
 * Opens a file browser on the test activity's context. Picking a file runs
 * SoundSystemCreatePlayersFileCallback, which builds the batch players and the recorder.
 */
package com.belberio.apps.karaokey.activities;

import com.belberio.apps.karaokey.util.FileBrowserDialog;

class SoundSystemCreatePlayersClickListener implements android.view.View.OnClickListener {

    final SoundSystemTestActivity activity;

    SoundSystemCreatePlayersClickListener(SoundSystemTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(android.view.View v) {
        // activity.context must be an Activity, or this cast throws a ClassCastException.
        new FileBrowserDialog((android.app.Activity) activity.context).setListener(new SoundSystemCreatePlayersFileCallback(this)).show();
    }

}
