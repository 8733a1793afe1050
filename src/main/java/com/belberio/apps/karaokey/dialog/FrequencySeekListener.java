/*
 * Forwards every progress change, whether from the user or from setProgress, to showFrequency, so
 * the label and the dialog's frequency field follow the slider. Touch start and stop are ignored.
 */
package com.belberio.apps.karaokey.dialog;

import android.widget.SeekBar;

class FrequencySeekListener implements SeekBar.OnSeekBarChangeListener {

    final FrequencyNotificationDialog dialog;

    FrequencySeekListener(FrequencyNotificationDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        dialog.showFrequency(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
