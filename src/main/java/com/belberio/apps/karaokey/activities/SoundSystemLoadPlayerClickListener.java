/*
 * Opens a file browser on the activity's context. SoundSystemLoadPlayerFileCallback loads the
 * chosen file into player slot 0, which the single-player buttons then control.
 */
package com.belberio.apps.karaokey.activities;

import com.belberio.apps.karaokey.util.FileBrowserDialog;

class SoundSystemLoadPlayerClickListener implements android.view.View.OnClickListener {

    final SoundSystemTestActivity activity;

    SoundSystemLoadPlayerClickListener(SoundSystemTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(android.view.View v) {
        new FileBrowserDialog((android.app.Activity) activity.context).setListener(new SoundSystemLoadPlayerFileCallback(this)).show();
    }

}
