/*
 * A FrameLayout that shows the songbook as a list of KaraokeRow in a DynamicList backed by a
 * KaraokeAdapter. Attaching to the window registers the view with the cover controller and the
 * presenter, then refresh asks the presenter for the songbook. The presenter answers with ids
 * through onIdsLoaded or onPageLoaded, which ask the catalog to load rows with callbacks that lead
 * back to showKaraokeList. showKaraokeList moves its work onto the main thread before touching the
 * list. Text actions either open a karaoke's selection screen or play its cover, and play-state
 * changes highlight the playing row.
 */
package com.belberio.apps.karaokey.v2.home.songbook;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.belberio.apps.karaokey.activities.KaraokeSelectionActivity;
import com.belberio.apps.karaokey.activities.base.BaseActivity;
import com.belberio.apps.karaokey.config.MyApp;
import com.belberio.apps.karaokey.managers.catalog.KaraokeCatalog;
import com.belberio.apps.karaokey.models.Karaoke;
import com.belberio.apps.karaokey.models.KaraokeRow;
import com.belberio.apps.karaokey.v2.cover.Cover;
import com.belberio.apps.karaokey.v2.cover.CoverPlayerController;
import com.belberio.apps.karaokey.v2.cover.CoverStateListener;
import com.belberio.apps.karaokey.v2.cover.CoverUtils;
import com.belberio.apps.karaokey.v2.cover.KaraokeCover;
import com.belberio.apps.karaokey.v2.karaoke.KaraokeAdapter;
import com.belberio.apps.karaokey.views.OnTextActionListener;
import com.belberio.apps.karaokey.views.common.DynamicList;
import com.belberio.apps.karaokey.views.common.LoadMoreListener;
import com.belberio.apps.yousing.R;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;

import static com.belberio.apps.karaokey.v2.util.Preconditions.checkNotNull;

/**
 * <p/>
 * Displays the songbook list of {@link KaraokeRow}.
 * </p>
 */
public class SongbookView extends FrameLayout
        implements View.OnClickListener, CoverStateListener, SongbookListener, SongbookRefreshListener, LoadMoreListener, OnTextActionListener {

    /**
     * Filled by SongbookViewMembersInjector during init, so it is package-visible; the attach,
     * detach, load and click handlers all need it to be non-null.
     */
    SongbookManager presenter;

    KaraokeCatalog karaokeManager;

    CoverPlayerController coverManager;

    /**
     * Handler to run update UI on main thread
     */
    private Handler handler;

    /**
     * Main thread
     */
    private Thread mainThread;

    /**
     * Backing list shared with the adapter; setKaraokeList replaces its contents in place, so the
     * adapter keeps the same list instance.
     */
    private List<KaraokeRow> rows;

    private DynamicList karaokeList;

    private KaraokeAdapter adapter;

    /**
     * init must run here, before the view is attached, because onAttachedToWindow uses the
     * injected fields and the views it builds.
     */
    public SongbookView(Context context) {
        super(context);
        init(context);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Listeners are added on attach and removed in onDetachedFromWindow, so callbacks only
        // arrive while the view is in a window.
        coverManager.addStateListener(this);
        presenter.addSongbookListener(this);

        // Reloads on every attach, not only the first one.
        refresh();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregisters before super, reversing the attach order, so no presenter or player callback
        // reaches a detached view.
        coverManager.removeStateListener(this);
        presenter.removeSongbookListener(this);

        super.onDetachedFromWindow();
    }

    @Override
    public void onIdsLoaded(List<String> ids, boolean refresh) {
        // The catalog turns the ids into rows; RowsResultCallback delivers them to showKaraokeList
        // with the same refresh flag.
        karaokeManager.loadColumns(ids, new RowsResultCallback(this, refresh));
    }

    @Override
    public void onSongbookFailed(RetrofitError error) {
        // An empty list with refreshFromStart false clears the loading indicator and the
        // pagination loader, and empties the list before the error is shown.
        showKaraokeList(new ArrayList<KaraokeRow>(), false);

        showError(error);
    }

    @Override
    public void onPageLoaded(List<String> ids, boolean refresh) {
        karaokeManager.loadColumns(ids, new RowsLoadCallback(this, refresh));
    }

    @Override
    public void onSongbookChanged() {
        scrollToTop();
    }

    @Override
    public void onTextChanged(String text) {
        // Each text change loads a karaoke, and KaraokeLoadCallback opens its selection screen
        // through openKaraoke.
        karaokeManager.loadKaraoke(text, new KaraokeLoadCallback(this));
    }

    @Override
    public void onTextSubmitted(String text) {
        // The karaoke is looked up by the submitted text, wrapped as a cover and passed to the
        // player.
        Karaoke karaoke = karaokeManager.findKaraoke(text);
        Cover cover = CoverUtils.createKaraokeCover(karaoke);
        coverManager.play(cover);
    }

    @Override
    public void onPlayStateChanged(final int playState) {
        Cover cover = coverManager.getCurrentCover();
        // The row is highlighted only when the state equals 1 and the current cover is a
        // KaraokeCover; any other state or cover type clears the selection.
        if (playState == 1 && cover instanceof KaraokeCover) {
            KaraokeCover karaokeCover = (KaraokeCover) cover;
            adapter.setSelectedUuid(karaokeCover.getKaraokeUuid());
        } else {
            adapter.setSelectedUuid(null);
        }
    }

    @Override
    public void onLoadMore(DynamicList list) {
        // Reached when the list is scrolled to its end; the presenter fetches the next page, which
        // arrives through onPageLoaded.
        presenter.fetchSongbookList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_home_karaoke_list_reload:
                // The reload button forces a fresh fetch and shows the loading indicator until
                // showKaraokeList clears it.
                presenter.forceReload();
                karaokeList.setIsLoading(true);
                break;
        }
    }

    private void init(Context context) {
        // Injection comes first, because every later step and all callbacks depend on presenter,
        // karaokeManager and coverManager.
        MyApp.from(context)
             .getAppComponent()
             .inject(this);

        Looper mainLooper = Looper.getMainLooper();
        // The handler and main thread are kept so showKaraokeList can tell whether it needs to
        // post its work.
        handler = new Handler(mainLooper);
        mainThread = mainLooper.getThread();

        setContentView(context);
    }

    private void setContentView(Context context) {
        // Inflating with this as the parent attaches the layout directly under the FrameLayout.
        View view = inflate(context, R.layout.view_home_karaoke_list, this);
        karaokeList = (DynamicList) view.findViewById(R.id.view_home_karaoke_list_panel_recycler_view);

        karaokeList.setHasFixedSize(true);
        karaokeList.setHasHeader(true);

        karaokeList.setupLayoutManager(true, true, null);
        karaokeList.addListener(this);

        // setup emptyView
        View emptyView = view.findViewById(R.id.view_home_karaoke_list_panel_empty_view);
        karaokeList.setEmptyView(emptyView);
        // The list starts in its loading state and stays there until the first showKaraokeList
        // call.
        karaokeList.setIsLoading(true);

        view.findViewById(R.id.view_home_karaoke_list_reload)
            .setOnClickListener(this);

        rows = new ArrayList<>();
        // The column count resource is passed so the adapter can lay rows out in the same grid as
        // the list.
        adapter = new KaraokeAdapter(context, this, R.drawable.ic_default_cover, context.getResources()
                                                                                        .getInteger(R.integer.grid_nb_column));
        rows = new ArrayList<>();

        karaokeList.setAdapter(adapter);
    }

    final void showKaraokeList(List<KaraokeRow> rows, boolean refreshFromStart) {
        // Results may arrive on a worker thread; in that case a PostRowsRunnable calls this method
        // again on the main looper, which then takes the else branch.
        if (mainThread != Thread.currentThread()) {
            handler.post(new PostRowsRunnable(this, rows, refreshFromStart));
        } else {
            karaokeList.setIsLoading(false);
            // A false flag marks a page appended to the list, so the bottom pagination loader is
            // hidden; a refresh from the start leaves it alone.
            if (!refreshFromStart) {
                karaokeList.hidePaginationLoader();
            }

            setKaraokeList(rows);
        }
    }

    private void refresh() {
        Cover cover = coverManager.getCurrentCover();
        // Restores the highlight for a karaoke already playing in state 1; unlike
        // onPlayStateChanged, it never clears an existing selection.
        if (cover instanceof KaraokeCover && coverManager.getState() == 1) {
            KaraokeCover karaokeCover = (KaraokeCover) cover;
            adapter.setSelectedUuid(karaokeCover.getKaraokeUuid());
        }

        karaokeList.setIsLoading(true);
        presenter.requestSongbook();
    }

    void openKaraoke(Karaoke karaoke) {
        // Fails fast on a null karaoke before starting KaraokeSelectionActivity.
        checkNotNull(karaoke);

        KaraokeSelectionActivity.start(getContext(), karaoke);
    }

    private void setKaraokeList(List<KaraokeRow> rows) {
        // Rejects null before the shared rows list is cleared, so a bad call leaves the displayed
        // rows untouched.
        checkNotNull(rows);

        karaokeList.setIsLoading(false);

        // Copying into the existing list keeps the instance the adapter holds, instead of swapping
        // in the caller's list.
        this.rows.clear();
        this.rows.addAll(rows);

        karaokeList.setIsLoadingBottomList(false);

        adapter.setRows(this.rows);

        adapter.setHeaderVisible(true);
    }

    private void scrollToTop() {
        boolean is10InchTablet = getResources().getBoolean(R.bool.is_10_inch_tablets);
        // The scroll distance is 40 multiplied by 2 on 10-inch tablets and by 1 otherwise, so 80
        // or 40.
        int scrollAmount = (is10InchTablet ? 2 : 1) * 40;
        karaokeList.fadeOutAndScrollTo(scrollAmount);
    }

    private void showError(RetrofitError error) {
        // A null error shows a generic long toast; a non-null error goes to
        // BaseActivity.handleRetrofitError, and nothing is shown when the context is not a
        // BaseActivity.
        if (error == null) {
            Toast.makeText(getContext(), R.string.error_oops_something_went_wrong, Toast.LENGTH_LONG)
                 .show();
        } else {
            Context context = getContext();
            if (context instanceof BaseActivity) {
                ((BaseActivity) context).handleRetrofitError(error);
            }
        }
    }
}
