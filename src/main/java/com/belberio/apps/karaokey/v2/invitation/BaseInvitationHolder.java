/*
 * Common holder type the adapter returns for both header rows and invitation card rows.
 */
package com.belberio.apps.karaokey.v2.invitation;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class BaseInvitationHolder extends RecyclerView.ViewHolder {
    public BaseInvitationHolder(View itemView) {
        super(itemView);
    }
}
