/*
 * Stops the player in slot 0 and then destroys it, so it is halted before it is released.
 */
package com.belberio.apps.karaokey.activities;

class SoundSystemStopPlayerClickListener implements android.view.View.OnClickListener {

    final SoundSystemTestActivity activity;

    SoundSystemStopPlayerClickListener(SoundSystemTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(android.view.View v) {
        activity.bufferAudioPlayers[0].stop();
        activity.bufferAudioPlayers[0].destroy();
    }

}
