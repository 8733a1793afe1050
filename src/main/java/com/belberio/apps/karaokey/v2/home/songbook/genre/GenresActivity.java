/*
 * Screen that lists music genres in a grid and opens a genre's track list when one is tapped.
 * setupContent builds the toolbar and the DynamicList with a GenreAdapter wrapped in a
 * ScaleInAnimationAdapter, registers as the presenter's GenresListener, then sends the request.
 * Loaded genres reach onGenresLoaded, which moves them to the main thread through
 * PostGenresRunnable before handing them to the adapter. A card tap reaches onGenreSelected, which
 * starts SongListTracksActivity with the genre's name and karaoke ids. The genres listener is
 * removed in onTeardown, and the cover panel and play-state listener follow onResume and onPause.
 */
package com.belberio.apps.karaokey.v2.home.songbook.genre;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PersistableBundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;
import android.widget.Toast;

import com.belberio.apps.karaokey.activities.base.ConfiguredActivity;
import com.belberio.apps.karaokey.adapters.animation.ScaleInAnimationAdapter;
import com.belberio.apps.karaokey.config.AppComponent;
import com.belberio.apps.karaokey.managers.catalog.KaraokeCatalog;
import com.belberio.apps.karaokey.v2.cover.CoverPlayerController;
import com.belberio.apps.karaokey.v2.cover.CoverPlayerPanelContainer;
import com.belberio.apps.karaokey.v2.cover.CoverStateListener;
import com.belberio.apps.karaokey.v2.home.songbook.GenresListener;
import com.belberio.apps.karaokey.v2.home.songbook.SongbookManager;
import com.belberio.apps.karaokey.v2.home.songbook.songlist.SongListTracksActivity;
import com.belberio.apps.karaokey.v2.search.SearchActivity;
import com.belberio.apps.karaokey.views.common.DynamicList;
import com.belberio.apps.yousing.R;

import java.util.List;

import retrofit.RetrofitError;

public class GenresActivity extends ConfiguredActivity implements CoverStateListener, GenresListener,
        OnGenreClickListener {

    /**
     * This field and the two below are set by GenresActivityMembersInjector when applyConfig
     * injects the activity.
     */
    KaraokeCatalog songManager;

    CoverPlayerController coverManager;

    SongbookManager genresPresenter;

    private CoverPlayerPanelContainer coverPanel;

    private DynamicList genreList;

    private GenreAdapter adapter;

    /**
     * Handler to run update UI on main thread
     */
    private Handler handler;

    /**
     * Main thread
     */
    private Thread mainThread;

    /**
     * <p>
     * Start {@link GenresActivity}.
     * </p>
     *
     * @param context context to start the activity
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, GenresActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void setupContent(Bundle savedInstanceState) {
        super.setupContent(savedInstanceState);

        setContentView(R.layout.activity_genres);

        setStatusBarColor(R.color.red_dark);

        // The handler and main thread are prepared before the listener is registered, because
        // onGenresLoaded may use them as soon as any callback arrives.
        Looper mainLooper = Looper.getMainLooper();
        handler = new Handler(mainLooper);
        mainThread = mainLooper.getThread();

        // Registered before requestTopChart, so a reply from the presenter is not missed.
        genresPresenter.addGenresListener(this);

        setupToolbar();
        // The adapter is created here, before the request, because onGenresLoaded writes straight
        // into it.
        setupList(savedInstanceState);

        coverPanel = (CoverPlayerPanelContainer) findViewById(R.id.activity_more_karaoke_cover_panel_container);

        // Sent last, once the list and listeners are ready.
        genresPresenter.requestTopChart();
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);

        // Both save overloads write the list state into the Bundle, so it is kept whichever
        // overload the system calls.
        genreList.saveState(outState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        genreList.saveState(outState);
    }

    @Override
    protected void onTeardown() {
        super.onTeardown();

        // Removes the listener added in setupContent, so the presenter stops calling into this
        // activity.
        genresPresenter.removeGenresListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The cover panel and play-state listener are active only between onResume and onPause.
        coverPanel.attach();
        coverManager.addStateListener(this);
    }

    @Override
    protected void onPause() {
        // Detaches in reverse order before super.onPause.
        coverPanel.detach();
        coverManager.removeStateListener(this);

        super.onPause();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the search item is handled here; every other item, including home-as-up, goes to
        // the superclass, and its result decides consumption.
        boolean consume = true;

        switch (item.getItemId()) {
            case R.id.menu_home_action_search:
                SearchActivity.start(this);
                break;
            default:
                consume = super.onOptionsItemSelected(item);
                break;
        }

        return consume;
    }

    @Override
    public void onPlayStateChanged(int playState) {
    }

    @Override
    protected void applyConfig(AppComponent configComponent) {
        // Injects the three fields used in setupContent; this must run before setupContent touches
        // genresPresenter.
        configComponent.inject(this);
    }

    @Override
    public void onGenreSelected(Genre genre) {
        // The name becomes the next screen's title argument, and the ids select its tracks.
        SongListTracksActivity.start(this, genre.getName(), genre.getKaraokeIds());
    }

    @Override
    public void onGenresLoaded(List<Genre> genres) {
        // Off the main thread, a PostGenresRunnable re-enters this method on the main looper,
        // which then takes the adapter branch.
        if (mainThread != Thread.currentThread()) {
            handler.post(new PostGenresRunnable(this, genres));
        } else {
            adapter.setGenres(genres);
        }
    }

    @Override
    public void onGenresFailed(RetrofitError error) {
        // A null error gets a generic long toast; any other error goes to the shared
        // handleRetrofitError.
        if (error == null) {

            Toast.makeText(this, R.string.error_oops_something_went_wrong, Toast.LENGTH_LONG)
                 .show();

        } else {
            handleRetrofitError(error);
        }
    }

    /**
     * <p>
     * Setup {@link android.support.v7.widget.Toolbar}.
     * </p>
     */
    private void setupToolbar() {
        // - toolbar
        Toolbar toolBar = (Toolbar) findViewById(R.id.activity_genres_karaoke_tool_bar);
        setSupportActionBar(toolBar);

        android.support.v7.app.ActionBar actionBar = getSupportActionBar();
        // The action bar can be null, so the up arrow is only enabled when it exists.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // - title
        setTitle(getString(R.string.genres));
    }

    /**
     * <p>
     * Setup {@link DynamicList}.
     * </p>
     *
     * @param savedInstanceState saved instance
     */
    private void setupList(Bundle savedInstanceState) {
        // - nb column
        int columnNb = getResources().getInteger(R.integer.home_header_number_cards);

        // - list
        genreList = (DynamicList) findViewById(R.id.activity_more_karaoke_recycler_view);
        genreList.setHasFixedSize(true);

        // - layout manager
        final GridLayoutManager layoutManager = new GridLayoutManager(this, columnNb);
        genreList.setLayoutManager(layoutManager);

        // - empty view
        TextView emptyView = (TextView) findViewById(R.id.activity_more_karaoke_list_empty_view);

        genreList.setEmptyView(emptyView);

        // header
        genreList.setHasHeader(true);

        // - genres adapter
        adapter = new GenreAdapter(this, columnNb, R.drawable.ic_default_cover, this);

        // The animation adapter wraps the genre adapter and is the one actually attached to the
        // list.
        ScaleInAnimationAdapter animationAdapter = new ScaleInAnimationAdapter(adapter, columnNb);
        genreList.setScaleAnimatorAdapter(animationAdapter);
        animationAdapter.setAnimationDuration(450);
        animationAdapter.setInterpolator(new AccelerateDecelerateInterpolator());
        genreList.setAdapter(animationAdapter);

        // Restores after the adapter is attached, so the saved state applies to the configured
        // list.
        genreList.restoreState(savedInstanceState);
    }

    /**
     * <p>
     * Change the status bar color based on API version.
     * </p>
     *
     * @param color status bar color resource
     */
    @SuppressLint("NewApi")
    private void setStatusBarColor(int color) {
        // Window.setStatusBarColor only exists from Lollipop on, so older versions keep their
        // default colour; the guard is why the NewApi lint warning is suppressed.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();

            // Resolves the colour resource to an ARGB value before it is applied.
            int colorValue = android.support.v4.content.ContextCompat.getColor(this, color);
            window.setStatusBarColor(colorValue);
        }
    }
}
