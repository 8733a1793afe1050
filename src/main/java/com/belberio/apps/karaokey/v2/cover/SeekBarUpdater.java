/*
 * Background thread that, every 500 ms until it is interrupted, posts a progress refresh for a
 * weakly held seek bar view to the UI thread of that view's activity.
 */
package com.belberio.apps.karaokey.v2.cover;

import android.app.Activity;

import java.lang.ref.WeakReference;

class SeekBarUpdater extends Thread {

    final WeakReference<CoverSeekBarView> viewRef;
    private final Runnable updateRunnable;

    public SeekBarUpdater(CoverSeekBarView v) {
        this.viewRef = new WeakReference<>(v);
        this.updateRunnable = new SeekBarRunnable(this);
    }

    @Override
    public void run() {
        while (!isInterrupted()) {
            // An interrupt during sleep lands in the catch, which sets the flag again so that the
            // loop condition ends the thread.
            try {
                sleep(500L);

                CoverSeekBarView v = viewRef.get();
                if (v != null) {
                    ((Activity) v.getContext()).runOnUiThread(updateRunnable);
                }
            } catch (InterruptedException e) {
                // Restore the interrupted flag so the loop ends
                interrupt();
            }
        }
    }

}
