/*
 * Drives a pre-play countdown from an animator's lifecycle, reading and writing the activity's
 * countdown value, text view and player fields directly. Each repeat lowers the shown number. A
 * normal end hides the countdown, shows the lyrics and controls and starts playback, while a
 * cancel restores the play icon and resets the count to 3.
 */
package com.belberio.apps.karaokey.activities.karaoke;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.belberio.apps.yousing.R;

class CountdownAnimatorListener extends AnimatorListenerAdapter {

    final KaraokeActivity activity;
    private boolean cancelled;

    CountdownAnimatorListener(KaraokeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // Show the text view
        activity.countdownText.setText(String.valueOf(activity.countdownValue));
        activity.countdownText.setVisibility(View.VISIBLE);
        // Cleared on each start so that a cancel from an earlier run does not turn this run's end
        // into a reset.
        cancelled = false;
        activity.setHomeIndicator(R.drawable.ic_pause_24dp);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        cancelled = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Android calls onAnimationEnd after onAnimationCancel as well, so this flag is what
        // separates a cancelled countdown from a finished one.
        if (cancelled) {
            // the animation has been cancelled
            activity.setHomeIndicator(R.drawable.ic_play_24dp);
            // Reset count down
            activity.countdownValue = 3;
            activity.countdownText.setText(String.valueOf(activity.countdownValue));
            activity.countdownText.setAlpha(1.0f);
        } else {
            activity.countdownText.setVisibility(View.GONE);
            activity.toggleCountdownAnimation(View.GONE);
            activity.player.setLyricsVisibility(View.VISIBLE);
            activity.bottomContainer.setVisibility(View.VISIBLE);

            // Start the player
            activity.hasPlayerBeenStarted = true;
            activity.player.play();
        }
    }

    /**
     * Called when animation hit a repetition.
     */
    @Override
    public void onAnimationRepeat(Animator animation) {
        activity.countdownValue--;
        activity.countdownText.setText(String.valueOf(activity.countdownValue));
    }
}
