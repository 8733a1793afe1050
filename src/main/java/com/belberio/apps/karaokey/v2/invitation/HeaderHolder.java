/*
 * Holder for the header row, keeping the text view that the adapter fills with the provider's
 * count text.
 */
package com.belberio.apps.karaokey.v2.invitation;

import android.view.View;
import android.widget.TextView;

import com.belberio.apps.yousing.R;

public class HeaderHolder extends BaseInvitationHolder {

    TextView headerText;

    public HeaderHolder(View itemView) {
        super(itemView);
        this.headerText = (TextView) itemView.findViewById(R.id.header_nb_items);
    }
}
