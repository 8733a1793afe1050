/*
 * Opens a file browser on the activity's context. SoundSystemRecordFileCallback passes the chosen
 * file to the latency engine with the flag set to false.
 */
package com.belberio.apps.karaokey.activities;

import com.belberio.apps.karaokey.util.FileBrowserDialog;

class SoundSystemRecordClickListener implements android.view.View.OnClickListener {

    final SoundSystemTestActivity activity;

    SoundSystemRecordClickListener(SoundSystemTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(android.view.View v) {
        new FileBrowserDialog((android.app.Activity) activity.context).setListener(new SoundSystemRecordFileCallback(this)).show();
    }

}
