/*
 * Grid of karaoke search results with a scale-in animation, marking the karaoke whose cover is
 * playing. It builds its layout and adapters during construction, gets the catalog and cover
 * player by injection, and keeps its own copy of the rows. Its OnTextActionListener methods either
 * play a karaoke's cover or load the karaoke and open its selection screen. Highlighting follows
 * play-state changes only between register and either unregister or detach, and a context that is
 * a BooleanListener becomes the host told to hide the keyboard on scroll.
 */
package com.belberio.apps.karaokey.v2.search;

import android.content.Context;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;

import com.belberio.apps.karaokey.activities.KaraokeSelectionActivity;
import com.belberio.apps.karaokey.adapters.animation.ScaleInAnimationAdapter;
import com.belberio.apps.karaokey.callbacks.BooleanListener;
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
import com.belberio.apps.karaokey.v2.util.Preconditions;
import com.belberio.apps.karaokey.views.OnTextActionListener;
import com.belberio.apps.karaokey.views.common.DividerItemDecoration;
import com.belberio.apps.karaokey.views.common.DynamicList;
import com.belberio.apps.yousing.R;

import java.util.ArrayList;
import java.util.List;

public class SearchKaraokeListView extends FrameLayout implements CoverStateListener, OnTextActionListener {

    // ===========================================================
    // Fields
    // ===========================================================

    KaraokeCatalog karaokeManager;

    /**
     * Injected; register, unregister and updateCover use it.
     */
    CoverPlayerController coverPlayer;

    private KaraokeAdapter karaokeAdapter;

    /**
     * The view's own copy of the rows, created in setContentView and refilled by setKaraokeList.
     */
    private List<KaraokeRow> rows;

    private ScaleInAnimationAdapter scaleAdapter;

    /**
     * Set only when the constructing context is a BooleanListener; the scroll listener calls it
     * with false.
     */
    BooleanListener host;

    public SearchKaraokeListView(Context context) {
        super(context);
        if (context instanceof BooleanListener) {
            host = (BooleanListener) context;
        }
        // init injects before building the layout, so karaokeManager and coverPlayer are set
        // before the view is wired.
        init(context);
    }

    /**
     * Starts following play-state changes and applies the current state at once, so the highlight
     * is right even if the state changed while the view was unregistered.
     */
    public void register() {
        coverPlayer.addStateListener(this);
        updateCover();
    }

    public void unregister() {
        coverPlayer.removeStateListener(this);
    }

    /**
     * Detaching also removes the listener, so a view dropped without unregister stops getting
     * cover events.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        coverPlayer.removeStateListener(this);
    }

    @Override
    public void onPlayStateChanged(int state) {
        updateCover();
    }
    // ===========================================================
    // Methods
    // ===========================================================

    private void init(Context context) {
        // Injection comes first, then setContentView sets up the grid.
        MyApp.from(context).getAppComponent().inject(this);
        setContentView(context);
    }

    /**
     * rows must not be null. The rows are copied into this view's list before the adapter gets
     * them, and the scale adapter is told to redraw because it wraps the karaoke adapter.
     */
    public void setKaraokeList(List<KaraokeRow> rows) {
        Preconditions.checkNotNull(rows);
        this.rows.clear();
        this.rows.addAll(rows);
        karaokeAdapter.setRows(this.rows);
        scaleAdapter.notifyDataSetChanged();
    }

    private void setContentView(Context context) {
        View view = inflate(context, R.layout.view_search_karaoke_list, this);
        // The column count from resources is given to both the karaoke adapter and the scale
        // animation adapter.
        int columnCount = getResources().getInteger(R.integer.grid_nb_column);

        DynamicList recyclerView = (DynamicList) view.findViewById(R.id.view_search_karaoke_list_panel_recycler_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setupLayoutManager(true, false, new DividerItemDecoration(context));
        recyclerView.setEmptyView(view.findViewById(R.id.view_search_karaoke_list_panel_empty_view));

        // Scrolling this grid vertically hides the keyboard through the host.
        recyclerView.addScrollListener(new KaraokeListScrollListener(this));

        karaokeAdapter = new KaraokeAdapter(getContext(), this, null, R.drawable.ic_default_cover, columnCount);
        rows = new ArrayList<>();

        // The scale adapter wraps the karaoke adapter and is the one set on the list, so data
        // change notices go to it.
        scaleAdapter = new ScaleInAnimationAdapter(karaokeAdapter, columnCount);
        recyclerView.setScaleAnimatorAdapter(scaleAdapter);
        // Each item scales in over 450 ms with an ease-in-out curve.
        scaleAdapter.setAnimationDuration(450);
        scaleAdapter.setLastAnimatedPosition(0);
        scaleAdapter.setInterpolator(new AccelerateDecelerateInterpolator());
        recyclerView.setAdapter(scaleAdapter);
    }

    /**
     * Finds the karaoke in the catalog by the given text and plays its cover right away.
     */
    @Override
    public void onTextSubmitted(String text) {
        Cover cover = CoverUtils.createKaraokeCover(karaokeManager.findKaraoke(text));
        coverPlayer.play(cover);
    }

    /**
     * Loads the karaoke for the text; once it loads, the callback opens its selection screen.
     */
    @Override public void onTextChanged(String text) {
        KaraokeSelectionCallback callback = new KaraokeSelectionCallback(this);
        karaokeManager.loadKaraoke(text, callback);
    }

    void openKaraoke(Karaoke karaoke) {
        // A null karaoke means nothing was found, and no screen opens.
        if (karaoke != null) {
            KaraokeSelectionActivity.start(getContext(), karaoke);
        }

    }

    /**
     * Highlights the playing karaoke. State 1 with a karaoke cover selects that cover's uuid; any
     * other state or cover type clears the selection.
     */
    private void updateCover() {
        int state = coverPlayer.getState();
        Cover cover = coverPlayer.getCurrentCover();
        if (state == 1 && cover instanceof KaraokeCover) {
            KaraokeCover karaokeCover = (KaraokeCover) cover;
            karaokeAdapter.setSelectedUuid(karaokeCover.getKaraokeUuid());
        } else {
            karaokeAdapter.setSelectedUuid(null);
        }
    }

}
