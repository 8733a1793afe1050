package com.belberio.apps.karaokey.views.common;

import android.content.Context;
import android.graphics.PorterDuff;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;

import com.belberio.apps.yousing.R;

/**
 * A {@link DynamicList} that adds support to <strong>pull to refresh</strong>.
 */
public class SwipeDynamicList extends DynamicList implements SwipeRefreshLayout.OnRefreshListener {

    protected SwipeRefreshLayout refreshLayout;
    private SwipeRefreshLayout.OnRefreshListener refreshListener;

    public SwipeDynamicList(Context context) {
        super(context);
    }

    public SwipeDynamicList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeDynamicList(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    // Init
    // ==================================================


    @Override
    protected void setContentView(Context context) {
        inflate(context, R.layout.view_swipe_dynamic_list, this);

        recyclerView = (RecyclerView) findViewById(R.id.view_swipe_dynamic_list_recycler_view);
        recyclerView.addOnScrollListener(scrollListener);

        progressBar = (ProgressBar) findViewById(R.id.view_swipe_dynamic_list_progress_bar);
        progressBar.getIndeterminateDrawable()
                .setColorFilter(ContextCompat.getColor(context, R.color.primary), PorterDuff.Mode.SRC_ATOP);

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.view_swipe_dynamic_list_swipe_refresh_layout);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        // The layout is INVISIBLE until a layout manager is set, so it keeps its space, and pull
        // to refresh stays off until setOnRefreshListener or setSwipeToRefreshEnabled turns it on.
        refreshLayout.setOnRefreshListener(this);

        // force initial state
        setSwipeRefreshLayoutVisibility(View.INVISIBLE);

        showLoadingState();
    }


    // Loading state
    // ==================================================


    @Override
    public void setIsLoading(boolean isLoading) {
        // Pull to refresh is turned off while the progress bar shows, so a refresh can't start
        // during a load.
        if (isLoading) {
            progressBar.setVisibility(View.VISIBLE);
            setRecyclerViewVisibility(View.GONE);
            refreshLayout.setEnabled(false);
            if (emptyView != null) {
                emptyView.setVisibility(View.GONE);
            }
        } else {
            progressBar.setVisibility(View.GONE);
            setRecyclerViewVisibility(View.VISIBLE);

            // Enable pull to refresh when not loading only if listener is set
            if (refreshListener != null) {
                refreshLayout.setEnabled(true);
            }

            // Show empty view if needed
            if (emptyView != null && isEmpty()) {
                emptyView.setVisibility(View.VISIBLE);
            }
        }
    }


    // Pull to refresh
    // ==================================================


    @Override
    public void onRefresh() {
        // Do nothing while loading

        if (progressBar.getVisibility() != View.VISIBLE && refreshListener != null) {
            refreshListener.onRefresh();
        } else {
            refreshLayout.setRefreshing(false);
        }
    }

    /**
     * Sets whether the user can refresh the list.
     * <br>
     * The listener will be called when the user pulls to reload/refresh the data.
     * The views can call {@link #setRefreshing(boolean)} to notify the view
     * that the refresh has finished.
     *
     * @param refreshListener listener that will be notified about refresh, or null to disable it.
     */
    public void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
        // A null listener disables the gesture at once.
        refreshLayout.setEnabled(refreshListener != null);
    }

    /**
     * Notify the list whether it is waiting for a load.
     *
     * @param refreshing true if reloading, otherwise false.
     */
    public void setRefreshing(boolean refreshing) {
        refreshLayout.setRefreshing(refreshing);
    }

    /**
     * Enables or disables pull to refresh. Use
     * {@link #setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener) setOnRefreshListener()}
     * for normal cases.
     *
     * @param enabled true to enable pull to refresh, otherwise false.
     */
    public void setSwipeToRefreshEnabled(boolean enabled) {
        // Enabling without a listener is allowed: a pull then only stops its own spinner in
        // onRefresh.
        refreshLayout.setEnabled(enabled);
    }


    // RecyclerView
    // ==================================================


    @Override
    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        super.setLayoutManager(layoutManager);

        // A null layout manager hides the layout with GONE, unless recyclerViewAlwaysVisible
        // forces it to VISIBLE.
        if(layoutManager != null) {
            setSwipeRefreshLayoutVisibility(View.VISIBLE);
        }
        else {
            setSwipeRefreshLayoutVisibility(View.GONE);
        }
    }

    @Override
    public void setRecyclerViewAlwaysVisible(boolean recyclerViewAlwaysVisible) {
        super.setRecyclerViewAlwaysVisible(recyclerViewAlwaysVisible);

        // Turning the flag off does not hide the layout again.
        if(recyclerViewAlwaysVisible) setSwipeRefreshLayoutVisibility(View.VISIBLE);
    }


    // Internal
    // ==================================================


    /**
     * Set swipeRefreshLayout visibility, depending on recyclerViewAlwaysVisible.
     *
     * @param visibility {@link View#INVISIBLE} | {@link View#VISIBLE} | {@link View#GONE}
     */
    private void setSwipeRefreshLayoutVisibility(int visibility) {
        int oldVisibility = refreshLayout.getVisibility();

        // While recyclerViewAlwaysVisible is set, the requested visibility is ignored and the
        // layout is forced to VISIBLE. setVisibility is only called when the value actually
        // changes.
        if(recyclerViewAlwaysVisible) {
            if(oldVisibility != View.VISIBLE)refreshLayout.setVisibility(View.VISIBLE);
        }
        else {
            if(oldVisibility != visibility) refreshLayout.setVisibility(visibility);
        }
    }

}
