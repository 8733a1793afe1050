/*
 * Holds the title text view of the grid header row, found once in the inflated header layout when
 * the holder is built.
 */
package com.belberio.apps.karaokey.adapters;

import android.view.View;
import android.widget.TextView;

import com.belberio.apps.yousing.R;

public class HeaderViewHolder extends BaseViewHolder2 {
    final TextView titleView;

    public HeaderViewHolder(View itemView) {
        super(itemView);
        titleView = (TextView) itemView.findViewById(R.id.row_more_karaoke_header_title);
    }
}
