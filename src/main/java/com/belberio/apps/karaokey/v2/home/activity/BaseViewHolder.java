package com.belberio.apps.karaokey.v2.home.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A base view holder -> see RecyclerView
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    /**
     * Common holder type, so one adapter can return header, proposal and user card holders.
     */
    public BaseViewHolder(View itemView) {
        super(itemView);
    }
}
