/*
 * Holds the list header row; countText is the view the adapter fills with the formatted proposal
 * count.
 */
package com.belberio.apps.karaokey.v2.proposal;

import android.view.View;
import android.widget.TextView;

import com.belberio.apps.yousing.R;

public class HeaderViewHolder extends BaseProposalViewHolder {

    TextView countText;

    public HeaderViewHolder(View itemView) {
        super(itemView);
        countText = (TextView) itemView.findViewById(R.id.header_nb_items);
    }
}
