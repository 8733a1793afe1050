/*
 * Frame loop that advances an AfterRecordSpectrum's position and redraws its playhead column.
 */
package com.belberio.apps.karaokey.views;

class SpectrumRedrawTask implements Runnable {

    final AfterRecordSpectrum spectrum;

    SpectrumRedrawTask(AfterRecordSpectrum spectrum) {
        this.spectrum = spectrum;
    }

    @Override
    public void run() {
        spectrum.position += AfterRecordSpectrum.FRAME_DURATION_SECONDS;

        // Only a one-pixel-wide, full-height column at playheadX is redrawn.
        spectrum.invalidate((int) spectrum.playheadX, 0, (int) (spectrum.playheadX + 1), spectrum.measuredHeight);

        // The task reposts itself each frame until position reaches maxSeekFraction.
        if (spectrum.position < spectrum.maxSeekFraction) {
            AfterRecordSpectrum.handler.postDelayed(this, AfterRecordSpectrum.FRAME_DURATION_MS);
        }
    }
}
