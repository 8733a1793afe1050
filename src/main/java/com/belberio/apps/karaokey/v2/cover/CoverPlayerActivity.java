/*
 * Shows a full-screen player for one Cover and keeps its title, art, play or pause overlay, time
 * labels and seek bar in step with the shared CoverPlayerController. The two static starters
 * launch it either with a Cover, which is first loaded into the controller, or empty, in which
 * case setupContent falls back to the controller's current cover. setupContent registers this
 * activity as a state listener, binds the views, starts a CoverProgressThread and a
 * ProposalUpdateListener, and hands layout-specific work to a presenter built by
 * CoverHandlerFactory. The presenter follows onResume and onPause. onTeardown undoes each
 * registration.
 */
package com.belberio.apps.karaokey.v2.cover;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.belberio.apps.karaokey.activities.base.BaseActivity;
import com.belberio.apps.karaokey.config.AppComponent;
import com.belberio.apps.karaokey.config.MyApp;
import com.belberio.apps.karaokey.dialog.NoHeadsetsDialogFragmentCallback;
import com.belberio.apps.karaokey.managers.proposal.ProposalListener;
import com.belberio.apps.karaokey.managers.proposal.ProposalManager;
import com.belberio.apps.karaokey.util.BlurTransformation;
import com.belberio.apps.karaokey.util.StatusBarUtils;
import com.belberio.apps.karaokey.v2.util.Preconditions;
import com.belberio.apps.karaokey.views.CustomSeekBar;
import com.belberio.apps.karaokey.views.CustomSeekBarListener;
import com.belberio.apps.karaokey.views.ForegroundImageView;
import com.belberio.apps.karaokey.views.ForegroundRoundedImageView;
import com.belberio.apps.yousing.R;
import com.squareup.picasso.Picasso;

public class CoverPlayerActivity extends BaseActivity implements View.OnClickListener, NoHeadsetsDialogFragmentCallback, CoverStateListener, CustomSeekBarListener {
    /**
     * Loads the cover into the app-wide controller before launching, so the new screen finds that
     * cover already current; both arguments must be non-null or a NullPointerException is thrown.
     */
    public static void startWithCover(Context context, Cover cover) {
        Preconditions.checkNotNull(context);
        Preconditions.checkNotNull(cover);

        MyApp.from(context).getAppComponent()
                .coverPlayerController()
                .load(cover);

        Intent intent = new Intent(context, CoverPlayerActivity.class);
        intent.putExtra(EXTRA_COVER, cover);
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK; CLEAR_TOP
        // brings back an existing player in that task rather than stacking another.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        context.startActivity(intent);
        // overridePendingTransition exists only on Activity, so the slide-up entry is applied just
        // when the caller is one.
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.slide_in_up, R.anim.slide_not_move);
        }
    }

    /**
     * Launches with no extra, so setupContent uses the controller's current cover and shows an
     * error toast and finishes if there is none.
     */
    public static void startEmpty(Context context) {
        Preconditions.checkNotNull(context);

        Intent intent = new Intent(context, CoverPlayerActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.slide_in_up, R.anim.slide_not_move);
        }
    }

    /**
     * Intent extra key under which the Cover travels as a Parcelable.
     */
    private static final String EXTRA_COVER = "CoverPlayerActivity.Extras.EXTRA_COVER";


    Cover cover;

    CoverPlayerHandler presenter;

    private ForegroundImageView blurCoverView;

    private ForegroundRoundedImageView smallCoverView;

    private TextView titleView;

    private TextView subtitleView;

    private TextView totalTimeView;

    private TextView currentTimeView;

    private CustomSeekBar seekBar;

    private CoverPlayerController playerController;

    private ProposalManager playerManager;

    private ProgressBar progressBar;

    private CoverProgressThread progressThread;

    private ProposalListener playerListener;

    /**
     * True while the user drags the seek bar; updateProgress then leaves the thumb alone so it
     * does not jump under the finger.
     */
    private boolean seeking;

    /**
     * Last duration and position read from the controller; used to skip unchanged updates and to
     * turn a seek fraction into milliseconds.
     */
    private long durationMs;

    private long positionMs;

    FrameLayout contentContainer;

    /**
     * Translucent status bar and the status-bar spacer sizing are applied only on KitKat and
     * later.
     */
    private boolean translucentStatusSupported = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;


    @SuppressLint("InlinedApi")
    @Override
    protected void setupContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_cover_player);

        //get app component for dependency injection
        AppComponent appComponent = MyApp.from(this).getAppComponent();

        playerManager = appComponent.proposalManager();
        seeking = false;
        playerController = appComponent.coverPlayerController();
        // Registered before the cover check, so onTeardown can always remove it, even after the
        // early finish below.
        playerController.addStateListener(this);

        Intent intent = getIntent();
        // An explicit cover in the intent wins over whatever the controller is currently holding.
        if (intent.hasExtra(EXTRA_COVER)) {
            cover = intent.getParcelableExtra(EXTRA_COVER);
        } else {
            cover = playerController.getCurrentCover();
        }

        // Check if we have a music
        if (cover == null) {
            // With no cover nothing can be bound, so the screen closes; presenter, thread and
            // listener stay null, which onTeardown checks for.
            Toast.makeText(this, R.string.error_oops_something_went_wrong, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        // Force actionBar
        setupToolbar();
        // Load views
        findViews();

        // Bind music
        bindCover();
        // The first pass uses animate false, so the seek bar keeps its layout visibility and only
        // the spinner and cover overlay are set.
        updateControls(false);
        updateProgress();

        // Really important, start thread
        progressThread = new CoverProgressThread(this);
        // Started only after the views are found and bound, because progress updates write to the
        // time labels and seek bar.
        progressThread.start();

        // Handle the layout with MVP pattern
        presenter = CoverHandlerFactory.createHandler(this, cover);
        // The presenter is created after the views exist, since setUp may rely on them, for
        // example through contentContainer or setAccentColor.
        presenter.setUp();

        playerListener = createPlayerListener();
        playerManager.addListener(playerListener);
        // Lets content draw behind the status bar; the toolbar spacer sized in setupToolbar keeps
        // the toolbar clear of it.
        if (translucentStatusSupported) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Presenter start and stop are tied to resume and pause, so its work runs only while the
        // screen is in the foreground.
        presenter.onStart();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean result = super.onCreateOptionsMenu(menu);
        boolean innerResult = presenter.createMenu(menu);
        // Both handlers always run because each result is stored before the OR; the menu counts as
        // handled if either one reports true.
        return result || innerResult;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = super.onOptionsItemSelected(item);
        boolean innerResult = presenter.handleMenuItem(item);
        return result || innerResult;
    }

    @Override
    protected void onPause() {
        super.onPause();
        presenter.onStop();
    }

    @Override
    protected void onTeardown() {
        // Each release is guarded because an early finish in setupContent leaves presenter,
        // progressThread and playerListener unset.
        if (presenter != null) {
            presenter.release();
        }
        playerController.removeStateListener(this);
        if (progressThread != null)
            progressThread.interrupt();
        if (playerListener != null)
            playerManager.removeListener(playerListener);
        super.onTeardown();
    }


    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.activity_cover_player_toolbar);
        if (toolbar == null) {
            return;
        }
        setSupportActionBar(toolbar);

        android.support.v7.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar == null) {
            return;
        }

        // Gives the spacer view the real status bar height so the toolbar starts just below the
        // translucent status bar.
        if (translucentStatusSupported) {
            View statusBar = findViewById(R.id.activity_cover_player_status_bar_height);
            if (statusBar != null) {
                statusBar.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, StatusBarUtils.getStatusBarHeight(this)));
            }
        }

        // Display home as up
        actionBar.setDisplayHomeAsUpEnabled(true);

        // Disable title
        actionBar.setDisplayShowTitleEnabled(false);
    }


    /**
     * Fills title, subtitle and both images from the cover; with no art URL both images fall back
     * to bundled drawables instead of keeping stale pictures.
     */
    private void bindCover() {
        if (cover == null) {
            finish();
            return;
        }

        titleView.setText(cover.getTitle());
        subtitleView.setText(CoverUtils.getSubtitle(this, cover));

        String coverArtUrl = cover.getCoverArtUrl();
        if (coverArtUrl == null) {
            // reset picture to default one
            smallCoverView.setImageResource(R.drawable.ic_default_cover);
            blurCoverView.setImageResource(R.drawable.ic_cover_blur);
        } else {
            // load the picture
            Picasso.with(this).load(coverArtUrl)
                    .fit()
                    .centerCrop()
                    .placeholder(R.drawable.ic_default_cover)
                    .into(smallCoverView);

            // Same URL loaded a second time with a large-radius blur for the background; each
            // target has its own placeholder.
            Picasso.with(this).load(coverArtUrl)
                    .fit()
                    .centerCrop()
                    .transform(BlurTransformation.ofLargeRadius(coverArtUrl))
                    .placeholder(R.drawable.ic_cover_blur)
                    .into(blurCoverView);
        }
    }

    @Override
    public void onClick(View v) {
        // Home closes the screen and a tap on the small cover asks the controller to play this
        // cover; any other view is a wiring error.
        switch (v.getId()) {
            case android.R.id.home: {
                finish();
                break;
            }

            case R.id.activity_cover_player_cover_small: {
                playerController.play(cover);
                break;
            }

            default: {
                throw new IllegalArgumentException("Unsupported view clicked. Found: " + v);
            }
        }
    }

    private void findViews() {
        titleView = (TextView) findViewById(R.id.activity_cover_player_title);
        subtitleView = (TextView) findViewById(R.id.activity_cover_player_subtitle);
        smallCoverView = (ForegroundRoundedImageView) findViewById(R.id.activity_cover_player_cover_small);
        blurCoverView = (ForegroundImageView) findViewById(R.id.activity_cover_player_cover_blur);
        contentContainer = (FrameLayout) findViewById(R.id.activity_cover_player_content_container);
        totalTimeView = (TextView) findViewById(R.id.activity_cover_player_total_time);
        currentTimeView = (TextView) findViewById(R.id.activity_cover_player_current_time);
        seekBar = (CustomSeekBar) findViewById(R.id.activity_cover_player_seek_bar);
        progressBar = (ProgressBar) findViewById(R.id.activity_cover_player_progress_bar);

        // The small cover acts as the play control; updateControls turns its clickability off
        // while loading.
        smallCoverView.setOnClickListener(this);
        seekBar.setOnSeekBarListener(this);
        seekBar.setValue(0);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_not_move, R.anim.slide_out_up);
    }

    @Override
    public void onTagSelected(String tag) {

    }

    /**
     * Updates only when the controller's current cover has this screen's id, so another cover's
     * playback never moves this screen's bar.
     */
    final void updateProgress() {
        Cover cover = playerController.getCurrentCover();
        if (cover == null || !cover.getId().equals(this.cover.getId())) {
            return;
        }

        // Pull data from service
        int newPos = playerController.getPosition();
        int newDur = playerController.getDuration();
        // Skips redrawing when neither value moved since the last poll.
        boolean changed = (newPos != positionMs) || (newDur != durationMs);

        if (changed) {
            durationMs = newDur;
            positionMs = newPos;

            // Fraction of the track played, e.g. 30000 ms of 120000 ms gives 0.25, which is the
            // seek bar's value range.
            float progress = (float) newPos / (float) newDur;

            currentTimeView.setText(formatTime(positionMs));
            totalTimeView.setText(formatTime(playerController.getDuration()));

            // While dragging, the labels still update but the thumb stays where the user holds it.
            if (!seeking)
                seekBar.setValue(progress);
        }
    }

    /**
     * Formats milliseconds as zero-padded mm:ss, e.g. 125500 gives 2 minutes and (125500 - 120000)
     * / 1000 = 5 seconds, so "02:05".
     */
    private String formatTime(float millis) {
        int minutes = (int) (millis / 60000.0F);
        int second = (int) (millis - (60000 * minutes)) / 1000;
        int minutesDigits = minutes < 10 ? 1 : 2;
        int secondDigits = second < 10 ? 1 : 2;
        return (minutesDigits == 1 ? "0" : "") + minutes + (secondDigits == 1 ? ":0" : ":") + second;
    }

    @Override
    public void onPlayStateChanged(int state) {
        refreshControlsVisible();
    }

    @SuppressLint("NewApi")
    private void refreshControlsVisible() {
        updateControls(true);
    }

    @SuppressLint("NewApi")
    private void updateControls(boolean animate) {
        // State 3 shows the spinner and blocks taps; otherwise the overlay shows pause while
        // playing, or play for any other state or another cover.
        final int state = playerController.getState();
        // 3: loading
        if (state == 3) {
            progressBar.setVisibility(View.VISIBLE);
            smallCoverView.setClickable(false);
            smallCoverView.setForeground(null);
        } else {
            progressBar.setVisibility(View.INVISIBLE);
            smallCoverView.setClickable(true);

            Cover currentCover = playerController.getCurrentCover();
            // The seek bar is shown only when the controller's current cover is this one;
            // otherwise it is hidden, as seeking would act on another track.
            if (currentCover != null && currentCover.getId().equals(cover.getId())) {
                // 1: playing
                if (state == 1) {
                    if (animate)
                        seekBar.setVisibility(View.VISIBLE);
                    smallCoverView.setForegroundResource(R.drawable.ic_cover_pause_medium_foreground);
                } else {
                    if (animate)
                        seekBar.setVisibility(View.VISIBLE);
                    smallCoverView.setForegroundResource(R.drawable.ic_cover_play_medium_foreground);
                }
            } else {
                if (animate)
                    seekBar.setVisibility(View.GONE);
                smallCoverView.setForegroundResource(R.drawable.ic_cover_play_medium_foreground);
            }
        }
    }

    @Override
    public void onSeekProgress(CustomSeekBar seekBar, float progress) {

    }

    @Override
    public void onSeekToggled(CustomSeekBar seekBar, boolean seeking) {
        this.seeking = seeking;
        if (!this.seeking) {
            // Converts the released fraction to milliseconds using the last polled duration, e.g.
            // 0.25 × 200000 ms gives a seek to 50000 ms.
            playerController.seekTo((int) (durationMs * seekBar.getValue()));
        }
    }

    /**
     * Recolors the played part of the bar and the thumb, then invalidates the bar so it redraws
     * with the new color.
     */
    public void setAccentColor(@ColorInt int accentColor) {
        seekBar.setBarOverColor(accentColor);
        seekBar.setThumbColor(accentColor);
        seekBar.invalidate();
    }


    /**
     * The listener holds this activity and is removed in onTeardown.
     */
    private ProposalListener createPlayerListener() {
        return new ProposalUpdateListener(this);
    }
}
