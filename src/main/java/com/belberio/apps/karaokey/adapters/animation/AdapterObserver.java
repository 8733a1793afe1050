/*
 * Passes every change notification from the wrapped adapter on to ScaleInAnimationAdapter, so a
 * RecyclerView attached to the wrapper sees the same updates. Moves are reported as a full data
 * set change, not as a move.
 */
package com.belberio.apps.karaokey.adapters.animation;

import android.support.v7.widget.RecyclerView;

class AdapterObserver extends RecyclerView.AdapterDataObserver {
    final ScaleInAnimationAdapter owner;

    AdapterObserver(ScaleInAnimationAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onChanged() {
        owner.notifyDataSetChanged();
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount) {
        owner.notifyItemRangeChanged(positionStart, itemCount);
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount,
                                   Object payload) {
        owner.notifyItemRangeChanged(positionStart, itemCount, payload);
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        owner.notifyItemRangeInserted(positionStart, itemCount);
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        owner.notifyItemRangeRemoved(positionStart, itemCount);
    }

    @Override
    public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
        owner.notifyDataSetChanged();
    }
}
