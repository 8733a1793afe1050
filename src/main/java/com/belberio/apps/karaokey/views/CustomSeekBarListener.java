/*
 * Callbacks for a CustomSeekBar: seeking started or stopped, and progress as a fraction.
 */
package com.belberio.apps.karaokey.views;

public interface CustomSeekBarListener {

    void onSeekToggled(CustomSeekBar seekBar, boolean isSeeking);

    void onSeekProgress(CustomSeekBar seekBar, float progressFraction);

}
