/*
 * Restarts after-record playback once new tracks are loaded. It pauses playback, clears the
 * spectrum position, stops listening for loading updates, reloads the tracks at the instruments
 * seek bar volume, rebinds them and starts playback.
 */
package com.belberio.apps.karaokey.activities.afterrecord;

class StartPlaybackRunnable implements Runnable {

    final AfterRecordActivity activity;

    StartPlaybackRunnable(AfterRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.pausePlayback();
        activity.spectrum.clearPosition();
        activity.loadingListener.removeListener(activity);

        // Seek bar progress is scaled to 0–1; for example, 50 of 100 gives 0.5.
        float volume = (float) activity.instrumentsVolumeSeekBar.getProgress() / activity.instrumentsVolumeSeekBar.getMax();

        activity.presenter.reloadTracks(activity.rawRecord, volume);
        activity.bindTracks();
        activity.startPlayback(true);
    }
}
