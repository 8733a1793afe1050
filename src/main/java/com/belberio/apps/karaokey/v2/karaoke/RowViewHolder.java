/*
 * Common holder type that lets the adapter create and bind header and karaoke rows through one
 * type.
 */
package com.belberio.apps.karaokey.v2.karaoke;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * View holder of row
 */
public class RowViewHolder extends RecyclerView.ViewHolder {

    public RowViewHolder(View itemView) {
        super(itemView);
    }
}
