/*
 * Main-looper Handler that stops the cover player 250 ms after scheduleHide, unless cancelHide
 * removes the pending message first. ForegroundTracker schedules the hide when the last activity
 * stops and cancels it when one starts. Only message code 10 is accepted; any other code throws
 * IllegalArgumentException.
 */
package com.belberio.apps.karaokey.config;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.belberio.apps.karaokey.v2.util.Preconditions;
import com.belberio.apps.karaokey.v2.cover.CoverPlayerController;

class DelayedCoverHandler extends Handler {

    private static final int WHAT_DELAYED_HIDE = 10;

    /**
     * Delay before stopping the cover player once no activity is started.
     */
    private static final int DELAY_LENGTH = 250; //ms

    private CoverPlayerController cover;

    DelayedCoverHandler(Looper matchingLooper, CoverPlayerController cover) {
        super(matchingLooper);
        Preconditions.checkNotNull(cover);
        this.cover = cover;
    }

    @Override
    public void handleMessage(Message msg) {
        final int what = msg.what;
        if (WHAT_DELAYED_HIDE != what) {
            throw new IllegalArgumentException("Unsupported message. Found: " + what);
        } else {
            hideIfNeeded();
        }
    }

    public void scheduleHide() {
        // Each call queues another delayed message; cancelHide removes all of them together.
        sendEmptyMessageDelayed(WHAT_DELAYED_HIDE, DELAY_LENGTH);
    }

    public void cancelHide() {
        removeMessages(WHAT_DELAYED_HIDE);
    }

    private void hideIfNeeded() {
        // The player is stopped only when its state is anything other than 0.
        if(cover.getState() != 0){
            cover.stop();
        }
    }



}
