/*
 * Plain ViewHolder base that lets UserFollowAdapter keep header and user rows under one holder
 * type.
 */
package com.belberio.apps.karaokey.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class BaseViewHolder extends RecyclerView.ViewHolder {
    public BaseViewHolder(View itemView) {
        super(itemView);
    }
}
