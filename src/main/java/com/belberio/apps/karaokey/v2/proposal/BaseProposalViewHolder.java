package com.belberio.apps.karaokey.v2.proposal;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Holder of proposals
 */
public class BaseProposalViewHolder extends RecyclerView.ViewHolder {
    /**
     * Default constructor
     *
     * @param itemView View of the item
     */
    public BaseProposalViewHolder(View itemView) {
        // Common type, so the adapter binds header and proposal holders through one cast.
        super(itemView);
    }
}
