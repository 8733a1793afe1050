/*
 * Seek-bar view that shows and drives the shared CoverPlayerController for one cover. init()
 * inflates the layout, registers as a state listener, starts a SeekBarUpdater and wires the
 * play/pause button and the seek bar. onDetachedFromWindow() removes the listener and interrupts
 * that updater. State changes swap the button icon and a loading spinner. updateProgress() copies
 * position and duration into the seek bar and the time text, and user drags become seekTo calls.
 * setCover() must run before progress updates have any effect.
 */
package com.belberio.apps.karaokey.v2.cover;

import static com.belberio.apps.karaokey.v2.util.Preconditions.checkNotNull;

import android.content.Context;
import android.graphics.PorterDuff;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belberio.apps.karaokey.config.MyApp;
import com.belberio.apps.karaokey.views.CustomSeekBar;
import com.belberio.apps.karaokey.views.CustomSeekBarListener;
import com.belberio.apps.yousing.R;

/**
 * Give the ability to see, and interact with player status.
 * <p/>
 * Also allow the user to know on which part of the song is the listener.
 *
 * @deprecated
 */
@Deprecated
public class CoverSeekBarView extends FrameLayout
		implements View.OnClickListener, CoverStateListener, CustomSeekBarListener {

	/**
	 * Null in edit mode; every controller call assumes init() has set it.
	 */
	private CoverPlayerController controller;
	private SeekBarUpdater progressThread;

	// The seek bar
	private CustomSeekBar seekBar;
	private ProgressBar progressBar;
	private ImageView playPauseButton;
	private TextView currentTimeText;

	/**
	 * True while the user touches the bar, so updateProgress() leaves the bar's value alone during
	 * a drag.
	 */
	private boolean seeking;
	/**
	 * Last position and duration seen from the controller, in milliseconds; updateProgress()
	 * compares against them to skip redraws when nothing changed.
	 */
	private long position;
	private long duration;

	private Cover cover;

	public CoverSeekBarView(Context context) {
		super(context);
		init(context);
	}

	public CoverSeekBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public CoverSeekBarView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	////////////////////////////////////////////////////////////////////////////////
	// Super class inheritance                                                    //
	////////////////////////////////////////////////////////////////////////////////
	@Override
	protected void onDetachedFromWindow() {
		// Stops callbacks from the shared controller before the view leaves the window; otherwise
		// the controller would keep calling this view.
		controller.removeStateListener(this);
		progressThread.interrupt();
		super.onDetachedFromWindow();
	}

	////////////////////////////////////////////////////////////////////////////////
	// Interfaces implementations                                                 //
	////////////////////////////////////////////////////////////////////////////////
	@Override
	public void onSeekProgress(CustomSeekBar customSeekBar, float progress) {
		// Example: progress 0.25 with a duration of 200000 ms seeks to 50000 ms; the int cast
		// truncates any fraction.
		controller.seekTo((int) (duration * progress));
	}

	@Override
	public void onSeekToggled(CustomSeekBar customSeekBar, boolean touched) {
		seeking = touched;
	}

	@Override
	public void onPlayStateChanged(int state) {
		updatePlayState();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.view_cover_seek_bar_btn_play_pause:
				// Both icons lead to this same play(cover) call; no separate pause call is made
				// here.
				controller.play(cover);
				break;
		}
	}

	////////////////////////////////////////////////////////////////////////////////
	// Private methods                                                            //
	////////////////////////////////////////////////////////////////////////////////
	public void setCover(Cover cover) {
		checkNotNull(cover);
		this.cover = cover;

		// A different current cover, compared by URL ignoring case, is stopped and rewound to 0.
		// The same URL, or no current cover at all, leaves playback untouched.
		if (controller.getCurrentCover() != null && !controller.getCurrentCover()
															   .getUrl()
															   .equalsIgnoreCase(this.cover.getUrl())) {
			// Stop last played song
			controller.stop();
			controller.seekTo(0);
		}
	}

	private void init(Context context) {
		// Inflating with this view as root attaches the layout to it, so bindViews can then find
		// the children.
		View root = inflate(context, R.layout.view_cover_seekbar, this);
		bindViews(root);

		if (!isInEditMode()) {
			controller = MyApp.from(context)
							  .getAppComponent()
							  .coverPlayerController();
			controller.addStateListener(this);

			updatePlayState();

			progressThread = new SeekBarUpdater(this);
			progressThread.start();

			playPauseButton.setOnClickListener(this);
			seekBar.setOnSeekBarListener(this);
			seekBar.setValue(0f);

			// Tints the loading spinner with the app's primary color.
			progressBar.getIndeterminateDrawable()
					   .setColorFilter(ContextCompat.getColor(context, R.color.primary), PorterDuff.Mode.SRC_ATOP);

			updatePlayState();
		}
	}

	private void bindViews(View view) {
		playPauseButton =
				(ImageView) view.findViewById(R.id.view_cover_seek_bar_btn_play_pause);
		progressBar =
				(ProgressBar) view.findViewById(R.id.view_cover_seek_bar_btn_play_pause_progress_bar);
		seekBar =
				(CustomSeekBar) view.findViewById(R.id.view_cover_seek_bar_seek_bar);
		currentTimeText =
				(TextView) view.findViewById(R.id.view_cover_seek_bar_current_time);
	}

	private void updatePlayState() {
		final int state = controller.getState();

		applyPlayState(state);
	}

	private void applyPlayState(int state) {
		// Loading hides the button with INVISIBLE, so it keeps its layout space under the spinner;
		// every other state removes the spinner with GONE.
		switch (state) {
			// Loading: show the progress bar instead of the button
			case 3:
				progressBar.setVisibility(VISIBLE);
				playPauseButton.setVisibility(INVISIBLE);
				break;
			default:
				progressBar.setVisibility(GONE);
				playPauseButton.setVisibility(VISIBLE);
				break;
		}

		// This switch is independent of the first one: only state 1 shows the pause icon, so
		// loading also sets the play icon behind the spinner.
		switch (state) {
			// Playing
			case 1:
				playPauseButton.setImageResource(R.drawable.ic_pause_24dp);
				break;
			default:
				playPauseButton.setImageResource(R.drawable.ic_play_24dp);
				break;
		}
	}

	final void updateProgress() {
		// Does nothing until setCover() has run.
		if (cover != null) {
			final int newPosition = controller.getPosition();
			final int newDuration = controller.getDuration();
			// Stored values start at 0, so the first tick with a loaded cover counts as changed
			// unless the controller also reports 0 and 0.
			boolean changed = newPosition != position || newDuration != duration;

			if (changed) {
				duration = newDuration;
				position = newPosition;

				// Example: a position of 30000 and a duration of 120000 give 0.25.
				final float progress = (float) position / (float) duration;
				updateTimeText(position);

				if (!seeking) {
					seekBar.setValue(progress);
				}
			}
		}
	}

	private void updateTimeText(float time) {
		// milliseconds to minutes
		int minutes;

		// milliseconds to seconds
		int seconds;

		// Example: 125400 ms gives minutes 2 and leaves 5400, so seconds is 5 and the text is
		// 02:05; 754000 ms gives 12:34.
		minutes = (int) (time / 60000f);
		time -= minutes * 60000;

		// The cast applies to time before the division, so this divides whole milliseconds as
		// integers.
		seconds = (int) time / 1000;

		String minutesStr;
		String secondsStr;
		String minutesAndSecondsSep;

		// Minutes under 10 get a leading zero, and seconds under 10 get theirs through the ":0"
		// separator; minutes of 100 or more are printed in full.
		if (minutes < 10) {
			minutesStr = "0" + minutes;

			if (seconds < 10) {
				secondsStr = String.valueOf(seconds);
				minutesAndSecondsSep = ":0";
			} else {
				secondsStr = String.valueOf(seconds);
				minutesAndSecondsSep = ":";
			}
		} else {
			minutesStr = String.valueOf(minutes);
			if (seconds < 10) {
				secondsStr = String.valueOf(seconds);
				minutesAndSecondsSep = ":0";
			} else {
				secondsStr = String.valueOf(seconds);
				minutesAndSecondsSep = ":";
			}
		}

		currentTimeText.setText(minutesStr + minutesAndSecondsSep + secondsStr);
	}
}
