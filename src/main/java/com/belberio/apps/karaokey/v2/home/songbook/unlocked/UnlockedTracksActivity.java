/*
 * Lists the karaoke the current user owns, with swipe-to-refresh, a highlight on the playing
 * cover, search, and opening a karaoke's selection screen. Loading runs in two steps.
 * refreshTracks asks the user manager for the current user through UnlockedUserCallback, whose
 * onUserLoaded asks the catalog for the owned rows through UnlockedTracksCallback, which ends in
 * showTracks. Both callbacks are rebuilt in onStart and every start reloads the list. onStop
 * cancels the track callback and marks the user callback done. A pull to refresh clears the
 * manager's current user before fetching again.
 */
package com.belberio.apps.karaokey.v2.home.songbook.unlocked;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import com.belberio.apps.karaokey.activities.KaraokeSelectionActivity;
import com.belberio.apps.karaokey.activities.base.BaseActivity;
import com.belberio.apps.karaokey.config.MyApp;
import com.belberio.apps.karaokey.managers.TaskCallback;
import com.belberio.apps.karaokey.managers.callbacks.CurrentUserCallback;
import com.belberio.apps.karaokey.managers.callbacks.UserManager;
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
import com.belberio.apps.karaokey.views.common.DividerItemDecoration;
import com.belberio.apps.karaokey.views.common.SwipeDynamicList;
import com.belberio.apps.karaokey.views.OnTextActionListener;
import com.belberio.apps.yousing.R;

import java.util.ArrayList;
import java.util.List;

public class UnlockedTracksActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, CoverStateListener, OnTextActionListener {

    // Injects
    KaraokeCatalog karaokeManager;
    /**
     * Supplies the current user whose owned karaoke ids make up this list.
     */
    UserManager unlockedManager;

    // Everything about list
    private List<KaraokeRow> tracks;
    /**
     * Package-private so the track and user callbacks can change its loading and refreshing state.
     */
    SwipeDynamicList trackList;
    private KaraokeAdapter adapter;
    private CurrentUserCallback userCallback;
    /**
     * Replaced on every onStart; UnlockedUserCallback reads this field when the user arrives, so
     * the load goes to whichever instance is current at that moment.
     */
    TaskCallback<List<KaraokeRow>> tracksCallback;

    CoverPlayerController coverPlayer;
    private CoverPlayerPanelContainer coverPanel;

    // region Globals

    public static void start(Context context) {
        Intent intent = new Intent(context, UnlockedTracksActivity.class);
        context.startActivity(intent);
    }

    // endregion

    // region Lifecycle

    @Override
    protected void setupContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_unlocked);
        MyApp.from(this).getAppComponent().inject(this);

        StatusBarUtils.setStatusBarColor(this, R.color.red_dark);
        setupToolbar();
        setupTrackList();

        coverPanel = (CoverPlayerPanelContainer) findViewById(R.id.activity_unlocked_tracks_cover_panel_container);
    }

    @Override
    protected void onStart() {
        super.onStart();
        coverPlayer.addStateListener(this);
        // Fresh callbacks are created on each start because onStop cancels or finishes the
        // previous ones; both must exist before refreshTracks uses userCallback.
        userCallback = createUserCallback();
        tracksCallback = new UnlockedTracksCallback(this);
        refreshTracks();
    }

    @Override
    protected void onResume() {
        super.onResume();
        coverPanel.attach();

        coverPlayer.addStateListener(this);
    }

    @Override
    protected void onPause() {
        coverPanel.detach();
        coverPlayer.removeStateListener(this);
        super.onPause();
    }

    @Override
    protected void onStop() {
        // Stops results from the track load and the user fetch that were still in flight when the
        // activity stopped.
        tracksCallback.cancel();
        userCallback.setDone();
        coverPlayer.removeStateListener(this);
        super.onStop();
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
            default:
                itemSelected = super.onOptionsItemSelected(item);
                break;
        }

        return itemSelected;
    }

    // endregion

    // region Cover Player Listener

    @Override
    public void onPlayStateChanged(int newState) {
        Cover currentCover = coverPlayer.getCurrentCover();
        // Highlights the playing karaoke's uuid only when the new state is 1 and the current cover
        // is a KaraokeCover; any other combination clears the highlight.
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
        // Loads asynchronously; the selection screen opens only if a non-null karaoke comes back.
        karaokeManager.loadKaraoke(text, new UnlockedKaraokeCallback(this));
    }

    // endregion

    // region Swipe

    @Override
    public void onRefresh() {
        // Clears the manager's current user first, so the fetch in refreshTracks does not reuse
        // the previous user.
        unlockedManager.clearCurrentUser();
        refreshTracks();
    }

    // endregion

    // region UI

    private void setupToolbar() {
        setSupportActionBar((Toolbar) findViewById(R.id.activity_unlocked_top_bar_layout));

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // Unlike the song list, the title comes from a string resource, not from extras.
        setTitle(getString(R.string.uncloked_tracks_page_title));
    }

    private void setupTrackList() {
        trackList = (SwipeDynamicList) findViewById(R.id.activity_unlocked_tracks_list);
        trackList.setHasFixedSize(true);
        trackList.setHasHeader(false);
        // Unlike the song list, rows here are separated by a divider decoration.
        trackList.setupLayoutManager(true, false,
                new DividerItemDecoration(this));
        TextView emptyView = (TextView) findViewById(R.id.activity_unlocked_tracks_empty_list);
        emptyView.setText(R.string.fragment_home_mine_empty_view);
        trackList.setEmptyView(emptyView);

        trackList.setIsLoading(true);
        tracks = new ArrayList<>();
        adapter = new KaraokeAdapter(this, UnlockedTracksActivity.this, false, R.drawable.ic_default_cover,
                getResources().getInteger(R.integer.grid_nb_column));
        tracks = new ArrayList<>();
        trackList.setAdapter(adapter);
        // A pull gesture calls onRefresh; UnlockedUserCallback stops the spinner on both success
        // and failure.
        trackList.setOnRefreshListener(this);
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

    private CurrentUserCallback createUserCallback() {
        return new UnlockedUserCallback(this);
    }

    private void refreshTracks()
    {
        // Syncs the highlight before reloading, using the same rule as onPlayStateChanged with the
        // state read from the player.
        Cover currentCover = coverPlayer.getCurrentCover();
        if (currentCover instanceof KaraokeCover && coverPlayer.getState() == 1) {
            KaraokeCover cover = (KaraokeCover) currentCover;
            adapter.setSelectedUuid(cover.getKaraokeUuid());
        } else {
            adapter.setSelectedUuid(null);
        }

        trackList.setIsLoading(true);
        // The user arrives on userCallback, which then starts the row load; the loading state set
        // just above is cleared when those rows arrive.
        unlockedManager.fetchCurrentUser(userCallback);
    }

    void openKaraokeSelection(Karaoke karaoke) {
        // A null result from the catalog is ignored and no screen is opened.
        if (karaoke != null) {
            KaraokeSelectionActivity.start(this, karaoke);
        }
    }

    // endregion

}
