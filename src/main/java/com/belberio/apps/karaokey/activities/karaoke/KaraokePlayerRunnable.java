package com.belberio.apps.karaokey.activities.karaoke;

/**
 *  Runnable that finishes the recording of the karaoke player.
 */
class KaraokePlayerRunnable implements Runnable {

    final KaraokePlayer player;

    KaraokePlayerRunnable(KaraokePlayer karaokePlayer) {
        player = karaokePlayer;
    }

    /**
     * Holds no state; it only forwards to finishRecording.
     */
    @Override
    public void run() {
        player.finishRecording();
    }
}
