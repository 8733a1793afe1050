/*
 * Shows the rows for a fixed set of karaoke ids and highlights the row whose cover is playing. It
 * also offers search and opens a karaoke's selection screen. start packs a title and the id list
 * into the intent. setupContent injects the catalog and cover player, reads those extras, builds
 * the toolbar and list, then asks the catalog to load the rows. SongListTracksCallback hands the
 * rows to showTracks, which refills the shared tracks list and the adapter. The cover player's
 * state drives the highlighted row through onStart and onPlayStateChanged, while the text
 * callbacks play a cover or open a selection screen.
 */
package com.belberio.apps.karaokey.v2.home.songbook.songlist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import com.belberio.apps.karaokey.activities.KaraokeSelectionActivity;
import com.belberio.apps.karaokey.activities.base.BaseActivity;
import com.belberio.apps.karaokey.config.MyApp;
import com.belberio.apps.karaokey.managers.TaskCallback;
import com.belberio.apps.karaokey.managers.catalog.KaraokeCatalog;
import com.belberio.apps.karaokey.models.Karaoke;
import com.belberio.apps.karaokey.models.KaraokeRow;
import com.belberio.apps.karaokey.util.StatusBarUtils;
import com.belberio.apps.karaokey.v2.cover.Cover;
import com.belberio.apps.karaokey.v2.cover.CoverPlayerController;
import com.belberio.apps.karaokey.v2.cover.CoverPlayerPanelContainer;
import com.belberio.apps.karaokey.v2.cover.CoverStateListener;
import com.belberio.apps.karaokey.v2.cover.CoverUtils;
import com.belberio.apps.karaokey.v2.cover.KaraokeCover;
import com.belberio.apps.karaokey.v2.karaoke.KaraokeAdapter;
import com.belberio.apps.karaokey.v2.search.SearchActivity;
import com.belberio.apps.karaokey.v2.util.Preconditions;
import com.belberio.apps.karaokey.views.common.DynamicList;
import com.belberio.apps.karaokey.views.OnTextActionListener;
import com.belberio.apps.yousing.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Listens to the cover player only between onStart and onStop, so highlight changes are not
 * received while the screen is stopped.
 */
public class SongListTracksActivity extends BaseActivity implements CoverStateListener, OnTextActionListener {

    // extras.constants
    private static final String EXTRA_KARAOKE_IDS = SongListTracksActivity.class.getSimpleName() + ".Extras.EXTRA_KARAOKE_IDS";
    /**
     * Both keys are prefixed with the simple class name so they do not clash with other extras in
     * the same intent.
     */
    private static final String EXTRA_TITLE = SongListTracksActivity.class.getSimpleName() + ".Extras.EXTRA_TITLE";

    // Everything about list
    private String[] karaokeIds;
    /**
     * Read from the extras by readExtras and shown by setupToolbar, so readExtras has to run
     * first.
     */
    private String title;
    /**
     * The activity's own list, which showTracks clears and refills on every delivery before
     * passing it to the adapter.
     */
    private List<KaraokeRow> tracks;

    /**
     * Package-private so the members injector in this package can assign it during setupContent.
     */
    KaraokeCatalog karaokeManager;

    private KaraokeAdapter adapter;
    /**
     * Package-private so SongListTracksCallback can clear its loading state and pagination loader.
     */
    DynamicList trackList;

    /**
     * One instance serves the whole activity. onTeardown cancels it, and the only load it serves is
     * the one started in setupContent.
     */
    private final TaskCallback<List<KaraokeRow>> tracksCallback = new SongListTracksCallback(this);

    CoverPlayerController coverPlayer;
    private CoverPlayerPanelContainer coverPanel;

    // region Globals

    public static void start(Context context, String title, List<String> karaokeIds) {
        // A null title or id list is checked here, before any intent is built; readExtras rejects
        // an intent that lacks either extra.
        Preconditions.checkNotNull(title);
        Preconditions.checkNotNull(karaokeIds);

        Intent intent = new Intent(context, SongListTracksActivity.class);
        // The list becomes a String array because readExtras reads it back with getStringArray; an
        // empty list gives an empty array, so the load starts with no ids.
        intent.putExtra(EXTRA_KARAOKE_IDS, karaokeIds.toArray(new String[karaokeIds.size()]));
        intent.putExtra(EXTRA_TITLE, title);
        context.startActivity(intent);
    }

    // endregion

    // region Lifecycle

    @Override
    protected void setupContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_song_list);
        // Injection has to come before any step below that uses karaokeManager or coverPlayer.
        MyApp.from(this).getAppComponent().inject(this);

        // Must precede setupToolbar, which reads title, and the load, which reads karaokeIds.
        readExtras(getIntent().getExtras());

        StatusBarUtils.setStatusBarColor(this, R.color.red_dark);
        setupToolbar();
        setupTrackList();

        coverPanel = (CoverPlayerPanelContainer) findViewById(R.id.activity_song_list_cover_panel_container);
        // Arrays.asList wraps the id array without copying it; the rows come back on
        // tracksCallback, which calls showTracks.
        karaokeManager.loadColumns(Arrays.asList(karaokeIds), tracksCallback);
    }

    @Override
    protected void onStart() {
        super.onStart();
        coverPlayer.addStateListener(this);
        // Syncs the highlight at once, because state changes made while stopped never reached this
        // listener.
        updateCoverState();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The cover panel is attached only while the activity is resumed; onPause detaches it
        // before calling super.
        coverPanel.attach();
    }

    @Override
    protected void onPause() {
        coverPanel.detach();
        super.onPause();
    }

    @Override
    protected void onStop() {
        // Pairs with addStateListener in onStart.
        coverPlayer.removeStateListener(this);
        super.onStop();
    }

    @Override
    protected void onTeardown() {
        // Cancels the single row load before the base teardown runs.
        tracksCallback.cancel();
        super.onTeardown();
    }
    // endregion

    // region Menu

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean itemSelected = true;

        switch (item.getItemId()) {
            case R.id.menu_home_action_search:
                SearchActivity.start(this);
                break;
            // The up arrow closes this screen instead of navigating to a parent.
            case android.R.id.home:
                finish();
                break;
            default:
                itemSelected = super.onOptionsItemSelected(item);
                break;
        }

        return itemSelected;
    }

    // endregion

    // region Cover Listener

    @Override
    public void onPlayStateChanged(int newState) {
        Cover currentCover = coverPlayer.getCurrentCover();
        // Highlights the playing karaoke's uuid only when the new state is 1 and the current cover
        // is a KaraokeCover; for example, state 1 with a cover of another type still clears the
        // highlight.
        if (newState == 1 && currentCover instanceof KaraokeCover) {
            KaraokeCover cover = (KaraokeCover) currentCover;
            adapter.setSelectedUuid(cover.getKaraokeUuid());
        } else {
            adapter.setSelectedUuid(null);
        }
    }

    // endregion

    // region OnTextActionListener

    @Override
    public void onTextSubmitted(String text) {
        // Looks the karaoke up directly by the text, wraps it in a cover and starts playing it.
        Karaoke karaoke = karaokeManager.findKaraoke(text);
        Cover cover = CoverUtils.createKaraokeCover(karaoke);
        coverPlayer.play(cover);
    }

    @Override
    public void onTextChanged(String text) {
        // Loads asynchronously; each call creates its own callback, which opens the selection
        // screen only if a non-null karaoke comes back.
        karaokeManager.loadKaraoke(text, new SongListKaraokeCallback(this));
    }

    // endregion

    // region UI

    private void setupToolbar() {
        setSupportActionBar((Toolbar) findViewById(R.id.activity_song_list_toolbar));

        ActionBar actionBar = getSupportActionBar();
        // The toolbar may not yield an action bar, so the up arrow is enabled only when one
        // exists.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        setTitle(title);
    }

    private void setupTrackList() {
        trackList = (DynamicList) findViewById(R.id.activity_song_list_dynamic_list);
        trackList.setHasFixedSize(true);
        trackList.setHasHeader(false);
        trackList.setupLayoutManager(true, false, null);
        TextView emptyView = (TextView) findViewById(R.id.activity_song_list_empty_list);
        emptyView.setText(R.string.view_song_list_empty_view);
        // The list shows this text view while it has no rows.
        trackList.setEmptyView(emptyView);

        // The list stays in its loading state until SongListTracksCallback or showTracks clears
        // it.
        trackList.setIsLoading(true);
        tracks = new ArrayList<>();
        adapter = new KaraokeAdapter(this, this, false, R.drawable.ic_default_cover,
                  getResources().getInteger(R.integer.grid_nb_column));
        tracks = new ArrayList<>();
        trackList.setAdapter(adapter);

        trackList.setIsLoading(true);
    }

    // endregion

    // region Logic

    void showTracks(List<KaraokeRow> tracks) {
        // The incoming list is checked for null before the loading flag or the rows change.
        Preconditions.checkNotNull(tracks);

        this.trackList.setIsLoading(false);
        this.tracks.clear();
        this.tracks.addAll(tracks);
        // Copies the incoming rows into this.tracks first, so the adapter receives the activity's
        // list and not the caller's.
        adapter.setRows(this.tracks);
    }

    /**
     * Applies the same highlight rule as onPlayStateChanged, but reads the state from the player
     * instead of receiving it.
     */
    private void updateCoverState() {
        Cover currentCover = coverPlayer.getCurrentCover();
        if (currentCover instanceof KaraokeCover && coverPlayer.getState() == 1) {
            KaraokeCover cover = (KaraokeCover) currentCover;
            adapter.setSelectedUuid(cover.getKaraokeUuid());
        } else {
            adapter.setSelectedUuid(null);
        }
    }

    void openKaraokeSelection(Karaoke karaoke) {
        // A null result from the catalog is ignored and no screen is opened.
        if (karaoke != null) {
            KaraokeSelectionActivity.start(this, karaoke);
        }
    }

    // endregion

    // region Extras

    private void readExtras(Bundle extras) {
        karaokeIds = extras.getStringArray(EXTRA_KARAOKE_IDS);
        title = extras.getString(EXTRA_TITLE);
        // Both extras are required; if either is missing, setup stops with IllegalStateException
        // before the toolbar and the list are built.
        if (karaokeIds == null || title == null) {
            throw new IllegalStateException("Use start#StartFor for launch this activity");
        }
    }

    // endregion

}
