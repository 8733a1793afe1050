/*
 * Seek bar listener that turns the bar's position into the volume of player slot 0. The touch
 * start and stop callbacks do nothing.
 */
package com.belberio.apps.karaokey.activities;

import android.widget.SeekBar;

class SoundSystemVolumeChangeListener implements SeekBar.OnSeekBarChangeListener {

    final SoundSystemTestActivity activity;

    SoundSystemVolumeChangeListener(SoundSystemTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Float division maps 50 to 0.5, and with a bar max of 100 the range 0 to 100 maps to 0.0
        // to 1.0. fromUser is not checked, so changes made in code also set the volume.
        activity.bufferAudioPlayers[0].setVolume((float) progress / 100f);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

}
