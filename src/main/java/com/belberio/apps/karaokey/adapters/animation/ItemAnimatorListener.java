package com.belberio.apps.karaokey.adapters.animation;

import android.animation.Animator;
import android.support.v7.widget.RecyclerView;

/**
 * Tracks one item's scale animator for ScaleInAnimationAdapter. It makes the item visible when its
 * delayed start fires. It decrements the owner's running count at the end, and marks all
 * animations done when that count reaches zero.
 */
class ItemAnimatorListener implements Animator.AnimatorListener {
    final ScaleInAnimationAdapter owner;
    final RecyclerView.ViewHolder holder;

    ItemAnimatorListener(ScaleInAnimationAdapter owner, RecyclerView.ViewHolder viewHolder) {
        this.owner = owner;
        this.holder = viewHolder;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // onBindViewHolder sets the item to alpha 0 for its start delay. Without this line, the
        // item would stay invisible while it scales.
        holder.itemView.setAlpha(1);

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (owner.finishAnimation()) {
            owner.allAnimationsDone=true;
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

}
