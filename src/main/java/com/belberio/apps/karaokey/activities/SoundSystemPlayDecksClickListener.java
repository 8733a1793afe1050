/*
 * Opens a file browser on the activity's context. SoundSystemPlayDecksFileCallback passes the
 * chosen file to the latency engine with the flag set to true.
 */
package com.belberio.apps.karaokey.activities;

import com.belberio.apps.karaokey.util.FileBrowserDialog;

class SoundSystemPlayDecksClickListener implements android.view.View.OnClickListener {

    final SoundSystemTestActivity activity;

    SoundSystemPlayDecksClickListener(SoundSystemTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(android.view.View v) {
        new FileBrowserDialog((android.app.Activity) activity.context).setListener(new SoundSystemPlayDecksFileCallback(this)).show();
    }

}
