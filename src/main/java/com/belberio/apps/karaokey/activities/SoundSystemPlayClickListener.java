/*
 * Starts the player in slot 0, the one loaded through the load-player browser.
 */
package com.belberio.apps.karaokey.activities;

class SoundSystemPlayClickListener implements android.view.View.OnClickListener {

    final SoundSystemTestActivity activity;

    SoundSystemPlayClickListener(SoundSystemTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(android.view.View v) {
        activity.bufferAudioPlayers[0].play();
    }

}
