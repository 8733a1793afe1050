package com.belberio.apps.karaokey.adapters.animation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

/**
 * Wraps another adapter, passing creation, binding, counts and view types straight through, and
 * scales items in from initialScale to full size the first time they are bound. Items bound near
 * the top while initial animations are still pending get staggered start delays. Later items, or
 * binds after all animations are done, are shown at full scale at once. Starts and ends are
 * counted in runningAnimations, shared with ItemAnimatorListener, which sets allAnimationsDone
 * when the count drops to zero. setRecyclerView must be called before a new position is bound with
 * animation enabled, because the layout manager is read from it.
 */
public class ScaleInAnimationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private int animationDuration = 300;
    private int animationDelay = 100;
    private Interpolator interpolator = new AccelerateDecelerateInterpolator();
    /**
     * The highest position already handled. -1 means none, so position 0 is the first to animate.
     */
    private int lastAnimatedPosition = -1;
    private boolean animationEnabled = true;

    private RecyclerView.Adapter wrappedAdapter;
    private RecyclerView recyclerView;
    /**
     * A reused buffer for the first visible positions in a StaggeredGridLayoutManager, one entry
     * per span.
     */
    private int[] lastPositions;
    /**
     * Incremented once per animator started and decremented once per animator that ends. Both
     * changes are synchronized.
     */
    private int runningAnimations;
    boolean allAnimationsDone;
    //special for Grid
    private int columnCount;
    private final float initialScale;

    /**
     * Registers the observer at once, so changes to the wrapped adapter pass through from the
     * start.
     */
    public ScaleInAnimationAdapter(RecyclerView.Adapter wrappedAdapter, int columnCount, float initialScale) {
        this.wrappedAdapter = wrappedAdapter;
        this.columnCount = columnCount;
        this.initialScale = initialScale;
        wrappedAdapter.registerAdapterDataObserver(new AdapterObserver(this));
    }

    public ScaleInAnimationAdapter(RecyclerView.Adapter wrappedAdapter, int columnCount) {
        this(wrappedAdapter, columnCount, 0.01f);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return wrappedAdapter.onCreateViewHolder(viewGroup, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        wrappedAdapter.onBindViewHolder(viewHolder, position);
        // Positions already animated are bound again at full scale, so scrolling back does not
        // replay the effect.
        if (position <= lastAnimatedPosition) {
            resetView(viewHolder.itemView);
        } else if (animationEnabled) {
            Animator[] scaleAnimators = createScaleAnimators(viewHolder.itemView);
            // Stays 0 for layout managers other than linear or staggered, which lets animation go
            // ahead.
            int firstVisiblePosition = 0;
            RecyclerView.LayoutManager layoutManager = getRecyclerView().getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                firstVisiblePosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
            } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                ensureLastPositionsSize((StaggeredGridLayoutManager) layoutManager);
                ((StaggeredGridLayoutManager) layoutManager).findFirstVisibleItemPositions(lastPositions);
                if (lastPositions.length > 0) {
                    firstVisiblePosition = lastPositions[0];
                }
            }
            // Animates only while the list is scrolled to the first or second item and initial
            // animations have not all finished. Each item starts two animators, adding 2 to
            // runningAnimations.
            if ( !allAnimationsDone && firstVisiblePosition <= 1) {
                for (Animator anim : scaleAnimators) {
                    anim.setDuration(animationDuration);
                    anim.setInterpolator(interpolator);
                    startAnimation();
                    viewHolder.itemView.setAlpha(0);
                    // Grid rows after the first get a delay shortened by columnCount/2 steps.
                    // Example: with 2 columns and the default 100ms, position 1 waits 100ms and
                    // position 3 waits 100*(3-1)=200ms.
                    if(columnCount>1 && position >=columnCount){
                        anim.setStartDelay(animationDelay * (position -(columnCount/2)));
                    }
                    else
                        anim.setStartDelay(animationDelay * position);
                    anim.addListener(new ItemAnimatorListener(this, viewHolder));
                    anim.start();
                }
            } else {
                // createScaleAnimators has already shrunk the view. This undoes it when no
                // animation is run.
                viewHolder.itemView.setScaleX(1);
                viewHolder.itemView.setScaleY(1);
            }
            // Only updated while animation is enabled. Positions bound with animation off are not
            // counted as animated.
            lastAnimatedPosition = position;
        }
    }

    private void ensureLastPositionsSize(StaggeredGridLayoutManager layoutManager) {
        int spanCount = layoutManager.getSpanCount();
        // Allocates again only when the span count changes, so most binds reuse the array.
        if (lastPositions == null || lastPositions.length != spanCount) {
            lastPositions = new int[spanCount];
        }
    }

    public synchronized void startAnimation() {
        runningAnimations++;
    }

    @Override
    public int getItemCount() {
        return wrappedAdapter.getItemCount();
    }

    public void setAnimationDuration(int animationDuration) {
        this.animationDuration = animationDuration;
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    public void setLastAnimatedPosition(int lastAnimatedPosition) {
        // Stores one less than the argument, so the given position itself still animates. For
        // example, passing 5 stores 4: position 5 animates and position 4 is reset.
        this.lastAnimatedPosition = lastAnimatedPosition - 1;
    }


    private RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public int getItemViewType(int position) {
        return wrappedAdapter.getItemViewType(position);
    }

    /**
     * Returns true only for the call that brings the count to exactly zero.
     */
    final synchronized boolean finishAnimation() {
        runningAnimations--;
        return runningAnimations == 0;
    }

    public void setAnimationEnabled(boolean animationEnabled) {
        this.animationEnabled = animationEnabled;
    }

    private Animator[] createScaleAnimators(View view) {
        // Sets the start scale right away, so the view is small during its start delay and not
        // only once the animator runs.
        view.setScaleX(initialScale);
        view.setScaleY(initialScale);
        return new Animator[] {
                ObjectAnimator.ofFloat(view, "scaleX", initialScale, 1),
                ObjectAnimator.ofFloat(view, "scaleY", initialScale, 1)
        };
    }

    private static void resetView(View view) {
        ViewCompat.setScaleY(view, 1);
        ViewCompat.setScaleX(view, 1);
        // Also clears the interpolator on the view's property animator.
        ViewCompat.animate(view).setInterpolator((Interpolator) null);
    }
}
