/*
 * Holds one karaoke row's views and turns clicks into listener calls carrying the row's uuid. A
 * click on the cover calls onTextSubmitted, and a click on the row or its sing button calls
 * onTextChanged. While the network is disconnected no listener call is made, and the no-internet
 * error is shown instead.
 */
package com.belberio.apps.karaokey.v2.karaoke;

import android.view.View;
import android.widget.TextView;

import com.belberio.apps.karaokey.models.KaraokeRow;
import com.belberio.apps.karaokey.views.ForegroundRoundedImageView;
import com.belberio.apps.karaokey.views.OnTextActionListener;
import com.belberio.apps.karaokey.v2.network.NetworkStatus;
import com.belberio.apps.yousing.R;

public class KaraokeViewHolder extends RowViewHolder implements View.OnClickListener {

    /**
     * Package-private so the adapter can bind these views directly.
     */
    final TextView titleView;
    final TextView artistView;
    final ForegroundRoundedImageView coverView;
    private KaraokeRow row;
    final View rowView;
    private final OnTextActionListener listener;
    private final NetworkStatus session;

    public KaraokeViewHolder(View itemView, NetworkStatus session, OnTextActionListener listener) {
        super(itemView);
        this.session = session;
        titleView = (TextView) itemView.findViewById(R.id.row_home_karaoke_title);
        artistView = (TextView) itemView.findViewById(R.id.row_home_karaoke_artist);
        coverView = (ForegroundRoundedImageView) itemView.findViewById(R.id.row_home_karaoke_cover);
        this.rowView = itemView;
        this.listener = listener;
        // All three click targets share this handler, and onClick tells them apart.
        rowView.setOnClickListener(this);
        coverView.setOnClickListener(this);
        itemView.findViewById(R.id.row_home_karaoke_sing_button).setOnClickListener(this);
    }

    /**
     * Must be called before any click is handled, since onClick reads this row's uuid.
     */
    public void setRow(KaraokeRow row) {
        this.row = row;
    }

    @Override
    public void onClick(View v) {
        if (!session.isConnected()){
            session.showNoInternetError(v.getContext());
        }else {
            if (v == coverView) {
                listener.onTextSubmitted(row.getUuid());
            } else if (v == rowView || v.getId() == R.id.row_home_karaoke_sing_button) {
                listener.onTextChanged(row.getUuid());
            }
        }

    }
}
