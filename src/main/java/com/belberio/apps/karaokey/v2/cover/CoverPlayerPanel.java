/*
 * Shows a compact panel with one cover's art, title, subtitle and a play or pause button, or a
 * loading state while there is none. init inflates the layout into the panel and fetches the
 * shared controller. onFinishInflate then finds the child views, so those must exist before clear
 * or bind are called. bind and clear switch between the filled and loading looks. A tap on the
 * panel is passed to the registered CoverListener, and a tap on the button asks the controller to
 * play the bound cover.
 */
package com.belberio.apps.karaokey.v2.cover;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.PorterDuff;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belberio.apps.karaokey.config.MyApp;
import com.belberio.apps.karaokey.util.BlurTransformation;
import com.belberio.apps.karaokey.util.ForegroundUtils;
import com.belberio.apps.karaokey.v2.util.Preconditions;
import com.belberio.apps.karaokey.views.ForegroundImageView;
import com.belberio.apps.yousing.R;
import com.squareup.picasso.Picasso;

/**
 * This view is a mini player panel. It's display the most important information music.
 */
public class CoverPlayerPanel extends FrameLayout implements View.OnClickListener {

    /**
     * Cover art shown blurred; falls back to the default cover drawable.
     */
    private ForegroundImageView coverArtView;

    private TextView titleView;

    private TextView subtitleView;

    private ProgressBar progressBar;

    private ImageView playPauseButton;

    /**
     * Optional receiver for taps on the panel body; with none set, such taps do nothing.
     */
    @Nullable
    private CoverListener clickListener;

    private CoverPlayerController controller;

    /**
     * Cover last passed to bind; null before the first bind and after clear.
     */
    @Nullable
    private Cover currentCover;


    public CoverPlayerPanel(Context context) {
        super(context);
        init(context, null);
    }

    public CoverPlayerPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CoverPlayerPanel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    @TargetApi(21)
    public CoverPlayerPanel(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }



    private void init(Context context, AttributeSet attrs) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflates into this frame itself, so the layout's views become direct descendants of the
        // panel.
        inflater.inflate(R.layout.view_cover_panel, this);
        //disable in edit mode
        if (!isInEditMode()) {
            // The layout editor has no app component, so the controller is fetched only at run
            // time and stays null in edit mode.
            controller = MyApp.from(context).getAppComponent().coverPlayerController();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        Context context = getContext();
        // Adds a foreground drawable over the whole panel, drawn on top of its content.
        setForeground(ForegroundUtils.createForeground(context));

        coverArtView = (ForegroundImageView) findViewById(R.id.view_cover_music_cover_art);
        titleView = (TextView) findViewById(R.id.view_cover_panel_music_title);
        progressBar = (ProgressBar) findViewById(R.id.view_cover_panel_progress_bar);
        playPauseButton = (ImageView) findViewById(R.id.view_cover_panel_play_pause_button);
        subtitleView = (TextView) findViewById(R.id.view_cover_panel_music_subtitle);

        setOnClickListener(this);
        playPauseButton.setOnClickListener(this);
        // Tints the indeterminate spinner with the primary color; SRC_ATOP keeps the drawable's
        // shape and replaces its color.
        progressBar.getIndeterminateDrawable().setColorFilter(android.support.v4.content.ContextCompat.getColor(context, R.color.primary), PorterDuff.Mode.SRC_ATOP);
    }

    @Override
    public void onClick(View v) {
        // The panel body reports the bound cover to the listener, but only when both are set.
        if (v == this) {
            if (clickListener != null && currentCover != null) {
                clickListener.onCoverChanged(currentCover);
            }
        } else if (v == playPauseButton) {
            controller.play(currentCover);
        } else {
            // Only the panel and its play/pause button register this listener, so any other view
            // is a wiring error.
            throw new IllegalStateException("Unknown view clicked : " + v.toString());
        }
    }


    /**
     * Switches to the loading look: drops the bound cover, hides text and button, shows the
     * spinner and resets the art.
     */
    public void clear() {
        currentCover = null;
        titleView.setVisibility(View.INVISIBLE);
        subtitleView.setVisibility(View.INVISIBLE);
        playPauseButton.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        coverArtView.setImageResource(R.drawable.ic_default_cover);
    }



    /**
     * Bind data into view with the specify cover
     *
     * @param cover   music to bind view to display.
     * @param enabled if true, the pause button is shown, otherwise the play button
     */
    public void bind(Cover cover, boolean enabled) {
        // Null covers are rejected with a NullPointerException before any view changes.
        Preconditions.checkNotNull(cover);
        Context context = getContext();
        currentCover = cover;
        // Reverses clear: hides the spinner and shows text and button again.
        progressBar.setVisibility(View.GONE);
        titleView.setVisibility(View.VISIBLE);
        playPauseButton.setVisibility(View.VISIBLE);
        subtitleView.setVisibility(View.VISIBLE);

        titleView.setText(cover.getTitle());
        subtitleView.setText(CoverUtils.getSubtitle(context, cover));
        String coverArtPath = cover.getCoverArtUrl();

        if (coverArtPath == null) {
            coverArtView.setImageResource(R.drawable.ic_default_cover);
        } else {
            // load the picture
            Picasso.with(context)
                    .load(coverArtPath)
                    .fit()
                    .centerCrop()
                    .transform(BlurTransformation.ofLargeRadius(coverArtPath))
                    .placeholder(R.drawable.ic_default_cover)
                    .error(R.drawable.ic_default_cover)
                    .into(coverArtView);
        }

        //adjust button state
        playPauseButton.setImageResource(enabled ? R.drawable.ic_pause_24dp : R.drawable.ic_play_24dp);
    }

    /**
     * Sets a listener for the playing music panel
     *
     * @param listener to set
     */
    public void setOnCoverPlayerPanelClickListener(CoverListener listener) {
        // Replaces any earlier listener; passing null turns body taps off.
        clickListener = listener;
    }

}
