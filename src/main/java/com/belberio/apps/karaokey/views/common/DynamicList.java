/*
 * Wraps a RecyclerView with a progress bar and an optional empty view, and switches between
 * loading, empty and content states. setAdapter wraps the caller's adapter in a LoadMoreAdapter
 * that can add a pagination loader row. It also registers an observer on the caller's adapter to
 * refresh the empty state. isEmpty subtracts header and loader rows from the item count, so
 * hasHeader, hasTwoHeaders and the loader setting must match what the adapter shows. A
 * LoadMoreScrollListener is created with this view and added to the list, and LoadMoreListeners
 * are collected in listeners. saveState and restoreState carry the layout manager's state across a
 * Bundle.
 */
package com.belberio.apps.karaokey.views.common;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.belberio.apps.karaokey.adapters.LoadMoreAdapter;
import com.belberio.apps.karaokey.adapters.animation.ScaleInAnimationAdapter;
import com.belberio.apps.karaokey.v2.util.Preconditions;
import com.belberio.apps.yousing.R;

import java.util.ArrayList;
import java.util.List;

public class DynamicList extends FrameLayout {

    /**
     * Bundle key under which saveState stores the layout manager state and restoreState reads it
     * back.
     */
    private static final String BUNDLE_RECYCLER_LAYOUT = "DynamicRecyclerView.bundle.BUNDLE_RECYCLER_LAYOUT";

    protected RecyclerView recyclerView;

    /**
     * Empty view is show when the list is empty.
     * If is null, empty layout is not display.
     *
     * @see #setEmptyView(android.view.View)
     */
    protected View emptyView;
    /**
     * Progress bar is show at the first loading.
     *
     * @see #setIsLoading(boolean)
     */
    protected ProgressBar progressBar;

    /**
     * Adapter of dynamic RecyclerView.
     */
    protected LoadMoreAdapter adapter;

    /**
     * Indicates if RecyclerView has header. Headers are not counted as content by {@link #isEmpty()}.
     */
    boolean hasHeader;
    /**
     * When true, isEmpty excludes two header rows; setHasTwoHeaders(true) also turns hasHeader on.
     */
    boolean hasTwoHeaders;
    /**
     * Indicates if RecyclerView is loading new items at the bottom of the list.
     *
     * @see #setIsLoadingBottomList(boolean)
     */
    protected boolean loadingBottomList;
    /**
     * addListener keeps nulls and duplicates out of this list.
     */
    protected List<LoadMoreListener> listeners = new ArrayList<>();

    /**
     * Created with this view and added to the RecyclerView in setContentView.
     */
    protected RecyclerView.OnScrollListener scrollListener = new LoadMoreScrollListener(this);
    /**
     * When true, setRecyclerViewVisibility keeps the list visible whatever is requested, so the
     * progress bar and empty view appear alongside it instead of replacing it.
     */
    protected boolean recyclerViewAlwaysVisible = false;

    private boolean useGrid;

    /**
     * setAdapter registers it on the caller's adapter and removes it from the previous one when a
     * new adapter is set, so at most one content adapter is observed at a time.
     */
    private final RecyclerView.AdapterDataObserver adapterObserver = new EmptyStateDataObserver(this);
    /**
     * Created in initialize with the constructing thread's looper; fadeOutAndScrollTo posts its
     * delayed scroll through it.
     */
    private Handler handler;
    /**
     * Null until setScaleAnimatorAdapter is called, and restoreState uses it whenever it is given
     * a non-null bundle.
     */
    private ScaleInAnimationAdapter scaleAnimatorAdapter;

    public DynamicList(Context context) {
        super(context);
        initialize(context);
    }

    public DynamicList(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    public DynamicList(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context);
    }

    public void restoreState(Bundle state) {
        if (state != null) {
            Parcelable listState = state.getParcelable(BUNDLE_RECYCLER_LAYOUT);
            // Requires a layout manager, and setScaleAnimatorAdapter must have been called first;
            // after restoring, the scale-in animation is turned off.
            recyclerView.getLayoutManager().onRestoreInstanceState(listState);
            scaleAnimatorAdapter.setAnimationEnabled(false);
        }
    }

    public void saveState(Bundle outState) {
        // Requires a layout manager to be set.
        Parcelable listState = recyclerView.getLayoutManager().onSaveInstanceState();
        outState.putParcelable(BUNDLE_RECYCLER_LAYOUT, listState);
    }

    /**
     * Set the content adapter.
     *
     * @param newAdapter content adapter, should not be {@code null}.
     */
    public void setAdapter(RecyclerView.Adapter newAdapter) {
        Preconditions.checkNotNull(newAdapter);

        boolean hadAdapter = adapter != null;

        // remove old adapter listeners
        if (hadAdapter) {
            // The observer was registered on the wrapped adapter, so it is removed from there and
            // not from the LoadMoreAdapter.
            adapter.getWrappedAdapter().unregisterAdapterDataObserver(adapterObserver);
        }

        // Each call makes a new wrapper, so anything set through setHasPaginationLoader on the
        // previous wrapper applies to that wrapper only.
        adapter = new LoadMoreAdapter(newAdapter);
        recyclerView.setAdapter(adapter);

        newAdapter.registerAdapterDataObserver(adapterObserver);
        // if there already was an adapter, call update on the empty state
        if (hadAdapter) {
            // For the first adapter, the loading state is left in place until setIsLoading(false)
            // or the observer updates it.
            updateEmptyState();
        }
    }

    public void setHasHeader(boolean status) {
        hasHeader = status;
    }

    public void setHasTwoHeaders(boolean status) {
        // Enabling two headers also sets hasHeader, but disabling them leaves hasHeader as it was.
        if (status) {
            hasHeader = true;
        }
        hasTwoHeaders = status;
    }

    public void setHasPaginationLoader(boolean status) {
        // Does nothing before setAdapter, and a later setAdapter replaces the wrapper, so call
        // this after setAdapter.
        if (adapter != null) {
            adapter.setLoadMoreEnabled(status);
        }
    }

    public void setEmptyView(View emptyView) {
        Preconditions.checkNotNull(emptyView);

        this.emptyView = emptyView;
        // Setting an empty view resets to the loading state: the spinner shows and both the empty
        // view and the list are hidden.
        showLoadingState();
    }

    public void setRecyclerViewAlwaysVisible(boolean alwaysVisible) {
        recyclerViewAlwaysVisible = alwaysVisible;
        if (recyclerViewAlwaysVisible) {
            // Turning the flag off does not hide the list; it only lets later state changes set
            // the list's visibility again.
            setRecyclerViewVisibility(VISIBLE);
        }
    }

    public void setScaleAnimatorAdapter(ScaleInAnimationAdapter scaleAnimatorAdapter) {
        this.scaleAnimatorAdapter = scaleAnimatorAdapter;
        scaleAnimatorAdapter.setRecyclerView(recyclerView);
    }

    public int setupLayoutManager(boolean useGrid, boolean hasHeader, RecyclerView.ItemDecoration decoration) {
        // grid_nb_column is a resource value, so the column count can differ by screen
        // configuration.
        int defaultColumnNumber = getContext().getResources().getInteger(R.integer.grid_nb_column);
        return configureLayoutManager(useGrid, hasHeader, decoration, defaultColumnNumber);
    }

    /**
     * Returns numberOfColumn unchanged even when a linear layout is chosen. A grid is used only
     * when useGrid is set and the is_10_inch_tablets flag is true. Only the linear branches add
     * the decoration.
     */
    public int configureLayoutManager(boolean useGrid, boolean hasHeader, RecyclerView.ItemDecoration decoration, int numberOfColumn) {
        this.useGrid = useGrid;
        this.hasHeader = hasHeader;
        if (this.useGrid) {
            boolean is10InchTablets = getResources().getBoolean(R.bool.is_10_inch_tablets);
            if (is10InchTablets) {
                GridLayoutManager layoutManager = new GridLayoutManager(getContext(), numberOfColumn);
                layoutManager.setSpanSizeLookup(new GridSpanSizeLookup(this, layoutManager));
                setLayoutManager(layoutManager);
            } else {
                LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
                setLayoutManager(layoutManager);
                if (decoration != null) {
                    recyclerView.addItemDecoration(decoration);
                }
            }

        } else {
            setLayoutManager(new LinearLayoutManager(getContext()));
            if (decoration != null) {
                recyclerView.addItemDecoration(decoration);
            }
        }
        return numberOfColumn;
    }

    public void hidePaginationLoader() {
        if (adapter == null) {
            // Enforces the call order, because the pagination loader lives on the wrapper that
            // setAdapter creates.
            throw new IllegalStateException("setAdapter must be called" +
                    " before this method");
        }

        adapter.setLoadMoreEnabled(false);
    }

    public void setIsLoading(boolean isLoading) {
        if (isLoading) {
            // we are loading, so hide empty state and recycler view
            progressBar.setVisibility(VISIBLE);
            setRecyclerViewVisibility(GONE);

            if (emptyView != null) {
                emptyView.setVisibility(GONE);
            }
        } else {
            // we are not loading, hide progress bar, and display recycler view and empty
            // view if needed
            progressBar.setVisibility(GONE);
            setRecyclerViewVisibility(VISIBLE);
            // The empty view is shown only when isEmpty counts no content rows beyond headers and
            // the loader.
            if (emptyView != null && isEmpty()) {
                emptyView.setVisibility(VISIBLE);
            }
        }
    }

    protected void setContentView(Context context) {
        // Attaches the layout to this frame, so the lookups below find its children.
        inflate(context, R.layout.view_dynamic_list, this);

        recyclerView = (RecyclerView) findViewById(R.id.view_dynamic_list_recycler_view);
        recyclerView.addOnScrollListener(scrollListener);
        progressBar = (ProgressBar) findViewById(R.id.view_dynamic_list_progress_bar);
        Drawable spinner = progressBar.getIndeterminateDrawable();
        // SRC_ATOP paints the spinner in the primary colour while keeping its shape.
        spinner.setColorFilter(ContextCompat.getColor(context, R.color.primary), PorterDuff.Mode.SRC_ATOP);
        // Starts in the loading state until setIsLoading(false) or updateEmptyState changes it.
        showLoadingState();
    }

    protected void showLoadingState(){
        progressBar.setVisibility(VISIBLE);

        if (emptyView != null) {
            emptyView.setVisibility(GONE);
        }

        setRecyclerViewVisibility(GONE);
    }

    private void initialize(Context context) {
        // The handler is created before the content view and belongs to the thread that builds
        // this view.
        handler = new Handler();
        setContentView(context);
    }

    /**
     * Update the visibility of the RecyclerView and the empty view.
     *
     * @see #isEmpty()
     */
    final void updateEmptyState() {
        boolean isEmpty = isEmpty();

        // if we have an emptyView, let's use it
        if (emptyView != null) {
            // Without an empty view, nothing changes, so the progress bar and list keep their
            // current visibility.
            emptyView.setVisibility(isEmpty ? VISIBLE : GONE);
            // INVISIBLE rather than GONE, so the bar is hidden but keeps its space in layout.
            progressBar.setVisibility(INVISIBLE);
            setRecyclerViewVisibility(isEmpty ? GONE : VISIBLE);
        }
    }

    /**
     * Indicates if RecyclerView is empty. {@link LoadMoreAdapter#getItemCount()} returns as much
     * as headers and footers, so this method have a additional condition to check if item count
     * is greater than headers and footers count.
     *
     * @return true if RecyclerView doesn't has any cells.
     */
    protected boolean isEmpty() {
        boolean isEmpty;

        if (adapter != null) {
            // headers and the pagination loader are not counted as content
            int additionalCellCount = hasTwoHeaders ? 2 : (hasHeader ? 1 : 0);
            if (adapter.isLoadMoreEnabled()) {
                additionalCellCount++;
            }

            isEmpty = adapter.getItemCount() <= additionalCellCount;
        } else {
            // Before setAdapter the list counts as not empty, so setIsLoading(false) and
            // updateEmptyState never show the empty view then.
            isEmpty = false;
        }

        return isEmpty;
    }

    /**
     * Set the recycler view visibility to {@code visibility} value OR sets the RecyclerView
     * visibility to {@link View#VISIBLE} if {@link #recyclerViewAlwaysVisible} is set to true.
     *
     * @param visibility the desired visibility, cannot be gone if {@link #recyclerViewAlwaysVisible}
     *                   is set to true.
     * @see #setRecyclerViewAlwaysVisible(boolean)
     */
    protected void setRecyclerViewVisibility(int visibility) {
        // Compares with the current visibility, so setVisibility runs only on an actual change.
        int recyclerViewVisibility = recyclerView.getVisibility();
        if (recyclerViewAlwaysVisible) {
            if (recyclerViewVisibility != VISIBLE) {
                recyclerView.setVisibility(VISIBLE);
            }
        } else if (recyclerViewVisibility != visibility) {
            recyclerView.setVisibility(visibility);
        }
    }
    /**
     * Return the wrapped adapter.
     */
    public RecyclerView.Adapter getAdapter() {
        // Throws NullPointerException before setAdapter, since adapter is still null.
        return adapter.getWrappedAdapter();
    }

    public boolean isLoadingBottomList() {
        return loadingBottomList;
    }

    public void setIsLoadingBottomList(boolean loadingBottomList) {
        this.loadingBottomList = loadingBottomList;
        // Requires setAdapter first; the flag and the wrapper's loading state are updated
        // together.
        adapter.setLoading(loadingBottomList);
    }

    public void addScrollListener(RecyclerView.OnScrollListener l) {
        recyclerView.addOnScrollListener(l);
    }

    public void addListener(LoadMoreListener l) {
        // Ignores null and any listener already present, as judged by equals.
        if (l != null && !listeners.contains(l)) {
            listeners.add(l);
        }
    }

    public void removeListener(LoadMoreListener l) {
        if (l != null) {
            listeners.remove(l);
        }
    }

    public void setHasFixedSize(boolean hasFixedSize) {
        recyclerView.setHasFixedSize(hasFixedSize);
    }

    public void setLayoutManager(RecyclerView.LayoutManager layout) {
        recyclerView.setLayoutManager(layout);
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decor) {
        recyclerView.addItemDecoration(decor);
    }

    public RecyclerView.LayoutManager getLayoutManager() {
        return recyclerView.getLayoutManager();
    }

    public void setItemAnimator(RecyclerView.ItemAnimator animator) {
        recyclerView.setItemAnimator(animator);
    }

    public void scrollToPosition(int pos) {
        recyclerView.scrollToPosition(pos);
    }

    public void fadeOutAndScrollTo(int toPosition) {
        int lastVisibleItem = getFirstVisibleItemPosition();
        // Fades only when the first visible position is at or past toPosition. A non-linear layout
        // manager gives NO_POSITION (-1), so it never fades for any toPosition of 0 or more.
        boolean animate = lastVisibleItem >= toPosition;
        // Jumps to the top right away, whether or not it animates.
        scrollToPosition(0);
        if(animate) {
            // Runs alpha from 1 to 0 over 1010 ms, and setFillAfter keeps the view faded once the
            // animation ends.
            Animation fadeIn = new AlphaAnimation(1f, 0f);
            fadeIn.setInterpolator(new AccelerateDecelerateInterpolator());
            fadeIn.setDuration(1010);
            fadeIn.setFillAfter(true);
            startAnimation(fadeIn);

            // FadeInScrollRunnable gets this view and toPosition, and runs 1000 ms later, just
            // before the 1010 ms fade ends.
            handler.postDelayed(new FadeInScrollRunnable(this, toPosition), 1000L);
        }
    }

    public int getScrollYRecyclerView() {
        // Returns the vertical scroll offset as computed by the layout manager, in pixels.
        return recyclerView.computeVerticalScrollOffset();
    }

    public void smoothScrollToPosition(int position) {
        recyclerView.smoothScrollToPosition(position);
    }
    final int getFirstVisibleItemPosition() {
        RecyclerView.LayoutManager layoutManager = getLayoutManager();
        // GridLayoutManager extends LinearLayoutManager, so grids take this branch too; other
        // managers return NO_POSITION.
        if(layoutManager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
        } else {
            return RecyclerView.NO_POSITION;
        }
    }
}
