/*
 * Fills an AfterRecordSpectrum with spectrum data generated by an audio player, sets its seek
 * scaling, then requests a redraw.
 */
package com.belberio.apps.karaokey.views;

import com.belberio.apps.karaokey.soundsystem.bufferaudioplayer.BufferAudioPlayerInterface;

class SpectrumGenerationTask implements Runnable {

    final int duration;

    final AfterRecordSpectrum spectrum;
    final BufferAudioPlayerInterface audioPlayer;

    SpectrumGenerationTask(AfterRecordSpectrum spectrum, BufferAudioPlayerInterface audioPlayer, int duration) {
        this.spectrum = spectrum;
        this.audioPlayer = audioPlayer;
        this.duration = duration;
    }

    @Override
    public void run() {
        spectrum.audioPlayer = audioPlayer;

        spectrum.spectrumData = spectrum.audioPlayer.generateSpectrum(spectrum.barCount, duration,
                spectrum.computedLatency);
        spectrum.spectrumValues = spectrum.spectrumData;
        // Dividing duration by 1000 sets the seek limit; for example, 90000 gives 90.0.
        // progressFactor then maps that range onto the bars: with 300 bars, it gives about 3.33
        // bars per unit.
        spectrum.maxSeekFraction = duration / 1000f;
        spectrum.progressFactor = spectrum.barCount / spectrum.maxSeekFraction;
        spectrum.invalidate();
    }
}
