/*
 * Turns the positions of the three volume seek bars into volumes from 0 to 1 on the bottom
 * container's player. The bar's view id chooses the lead vocal, chorus or instrument channel.
 */
package com.belberio.apps.karaokey.activities.karaoke;

import android.widget.SeekBar;

import com.belberio.apps.yousing.R;

/**
 * On change listener of the three volume Seek bar
 */
class VolumeSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    final KaraokeBottomContainer container;

    VolumeSeekBarListener(KaraokeBottomContainer bottomContainer) {
        container = bottomContainer;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Casting to float keeps the fraction: progress 50 of max 100 gives 0.5 rather than 0.
        float volume = progress / (float) seekBar.getMax();
        switch (seekBar.getId()) {
            case R.id.seekbar_volume_lead_vocal:
                container.player.setTrackVolume("lead_vocal1", volume);
                return;

            case R.id.seekbar_volume_chorus:
                container.player.setTrackVolume("chorus", volume);
                return;

            case R.id.seekbar_volume_instruments:
                container.player.setInstrumentVolume(volume);
                return;

            default:
                // Any other seek bar id is rejected, so a bar wired to this listener without a
                // case fails at its first change.
                throw new IllegalStateException("The view : " + seekBar.getId() + " is not managed.");
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {}
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {}
}
