/*
 * Frame layout that hosts a cover panel and its shadow next to one content child, and mirrors the
 * shared CoverPlayerController's state into that panel. attach() registers as a state listener,
 * then shows the panel at once when a cover is loaded or hides it otherwise. Later state changes
 * slide the panel in from panelHeight to 0 over 150 ms. detach() pairs with attach() to drop both
 * listeners. Panel clicks come back through onCoverChanged and go to the registered listener, or
 * else open an empty player.
 */
package com.belberio.apps.karaokey.v2.cover;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Property;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import com.belberio.apps.karaokey.config.MyApp;
import com.belberio.apps.yousing.R;

public class CoverPlayerPanelContainer extends FrameLayout
		implements CoverStateListener, CoverListener {

	private CoverPlayerPanel panel;
	private View shadow;
	/**
	 * Pixel height of the panel, read in init(); it is the animator's start translation, so a
	 * slide-in starts with the panel offset by its own height.
	 */
	int panelHeight;

	/**
	 * Child at index 2, whose layout margins hidePanel() resets to zero.
	 */
	View container;
	FrameLayout.LayoutParams containerParams;
	/**
	 * Built in onFinishInflate(), so attach() and detach() can only run after inflation has
	 * completed.
	 */
	private ObjectAnimator positionAnimator;
	/**
	 * The same listener instance is added in attach(), removed in detach(), and also called
	 * directly by showPanel(false).
	 */
	private Animator.AnimatorListener animatorListener = new PanelAnimatorListener(this);

	/**
	 * Null in edit mode, because init() only looks it up outside the layout editor; attach() and
	 * detach() rely on it being set.
	 */
	private CoverPlayerController controller;
	private CoverListener clickListener;

	////////////////////////////////////////////////////////////////////////////////
	// Constructors                                                               //
	////////////////////////////////////////////////////////////////////////////////

	public CoverPlayerPanelContainer(Context context) {
		super(context);
		init(context);
	}

	public CoverPlayerPanelContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public CoverPlayerPanelContainer(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public CoverPlayerPanelContainer(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		init(context);
	}

	////////////////////////////////////////////////////////////////////////////////
	// Public methods                                                             //
	////////////////////////////////////////////////////////////////////////////////
	public void attach() {
		// Listeners
		positionAnimator.addListener(animatorListener);
		// Listeners are added before the initial state is read, so a change that arrives right
		// after the read still reaches this view.
		controller.addStateListener(this);

		// Initial cover state
		Cover cover = controller.getCurrentCover();
		// State 1: playing
		boolean playing = controller.getState() == 1;

		if (cover != null) {
			// No animation here: the panel reaches its final position through the end-of-animation
			// handling.
			showPanel(false);
			panel.bind(cover, playing);
		} else {
			hidePanel();
		}
	}

	public void detach() {
		// Ending a running animation jumps it to its end value and fires onAnimationEnd while the
		// listener is still attached, so the listener is removed only afterwards.
		if (positionAnimator.isRunning()) {
			positionAnimator.end();
		}
		positionAnimator.removeListener(animatorListener);
		controller.removeStateListener(this);
	}

	////////////////////////////////////////////////////////////////////////////////
	// Interfaces implementations                                                 //
	////////////////////////////////////////////////////////////////////////////////
	@Override
	public void onPlayStateChanged(int state) {
		// The cover is read from the controller rather than passed in, so it may be null when
		// nothing is loaded; in that case the panel is cleared.
		final Cover cover = controller.getCurrentCover();

		// If the state has been changed, we should show it !
		showPanel(true);

		// State 3: loading, state 1: playing
		if (cover != null && state != 3) {
			// Example: state 1 binds with playing true; any other state except 3 binds with
			// playing false.
			boolean playing = state == 1;
			panel.bind(cover, playing);
		} else {
			panel.clear();
		}
	}

	@Override
	public void onCoverChanged(Cover cover) {
		// Without a registered listener, a click falls back to opening an empty
		// CoverPlayerActivity.
		if (clickListener != null) {
			clickListener.onCoverChanged(cover);
		} else {
			CoverPlayerActivity.startEmpty(getContext());
		}
	}

	////////////////////////////////////////////////////////////////////////////////
	// Private methods                                                            //
	////////////////////////////////////////////////////////////////////////////////
	private void showPanel(boolean showWithAnimation) {
		// Only acts while the panel is hidden, so repeated state changes do not restart the
		// slide-in.
		if (panel.getVisibility() != VISIBLE) {
			panel.setVisibility(VISIBLE);
			shadow.setVisibility(VISIBLE);

			// FrameLayout draws its children in order, so moving the shadow to the end draws it
			// above the others.
			shadow.bringToFront();

			if (showWithAnimation) {
				positionAnimator.start();
			} else {
				// Calls the end handling directly, so the path without animation goes through the
				// same end handling as the animated one.
				animatorListener.onAnimationEnd(positionAnimator);
			}
		}
	}

	private void hidePanel() {
		panel.setVisibility(INVISIBLE);
		shadow.setVisibility(INVISIBLE);
		// Resets the content child's margins to zero; requestLayout makes the change take effect.
		containerParams.setMargins(0, 0, 0, 0);
		container.requestLayout();
	}

	////////////////////////////////////////////////////////////////////////////////
	// Accessors                                                                  //
	////////////////////////////////////////////////////////////////////////////////
	public void setOnCoverPlayerPanelClickListener(CoverListener clickListener) {
		this.clickListener = clickListener;
	}

	////////////////////////////////////////////////////////////////////////////////
	// Override                                                                   //
	////////////////////////////////////////////////////////////////////////////////
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Lookups run here rather than in init(), once the XML children have been added after the
		// views inflated from view_cover_panel_container.
		panel = (CoverPlayerPanel) findViewById(R.id.view_cover_panel_container_cover);
		panel.setOnCoverPlayerPanelClickListener(this);
		shadow = findViewById(R.id.view_cover_panel_container_shadow);

		// More than three children is rejected, and the child at index 2 is used as the content
		// view.
		if (getChildCount() > 3) {
			throw new IllegalStateException("CoverPlayerPanelContainer only supports one child !");
		}

		// Init of container purposes
		container = getChildAt(2);
		containerParams = (FrameLayout.LayoutParams) container.getLayoutParams();

		// Initialization of animator
		positionAnimator = ObjectAnimator.ofInt(this,
				new Property<CoverPlayerPanelContainer, Integer>(Integer.class, "coverSongContainerPosY") {
					@Override
					public Integer get(CoverPlayerPanelContainer object) {
						return (int) object.panel.getTranslationY();
					}

					@Override
					public void set(CoverPlayerPanelContainer object, Integer value) {
						object.setCoverSongContainerPosY(value);
					}
				}, panelHeight, 0);
		// With a linear interpolator over 150 ms, the translation is panelHeight / 2 after 75 ms.
		positionAnimator.setDuration(150L);
		positionAnimator.setInterpolator(new LinearInterpolator());
	}

	private void init(Context context) {
		// isInEditMode guards the app-component lookup, which needs the running application.
		if (!isInEditMode()) {
			controller = MyApp.from(context)
							  .getAppComponent()
							  .coverPlayerController();
		}

		// Initial panel height
		panelHeight = getResources().getDimensionPixelOffset(R.dimen.cover_song_panel_height);

		// Inflation
		LayoutInflater.from(context)
					  .inflate(R.layout.view_cover_panel_container, this, true);
	}

	/**
	 * Shadow and panel always move by the same amount, so the shadow keeps its place relative to
	 * the panel.
	 */
	private void setCoverSongContainerPosY(int positionY) {
		shadow.setTranslationY(positionY);
		panel.setTranslationY(positionY);
	}
}
