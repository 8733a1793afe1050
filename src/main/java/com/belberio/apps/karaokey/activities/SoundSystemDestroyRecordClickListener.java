/*
 * Click handler that destroys the playback engine stored on the test activity, which is the engine
 * set by the FX merge button's handler.
 */
package com.belberio.apps.karaokey.activities;

class SoundSystemDestroyRecordClickListener implements android.view.View.OnClickListener {

    final SoundSystemTestActivity activity;

    SoundSystemDestroyRecordClickListener(SoundSystemTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(android.view.View v) {
        activity.playbackEngine.destroy();
    }

}
