/*
 * Common view holder base type that lets KaraokeGridAdapter hold header rows and card rows in one
 * adapter.
 */
package com.belberio.apps.karaokey.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class BaseViewHolder2 extends RecyclerView.ViewHolder {
    public BaseViewHolder2(View itemView) {
        super(itemView);
    }
}
