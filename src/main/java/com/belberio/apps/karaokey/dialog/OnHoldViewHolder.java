/*
 * Caches the icon and title views of a row, looked up once when the row is inflated, so that
 * reusing the row only sets new resources.
 */
package com.belberio.apps.karaokey.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belberio.apps.yousing.R;

/**
 * View holder for {@link OnHoldItem}
 */
final class OnHoldViewHolder {

    private final ImageView icon;
    private final TextView title;

    public OnHoldViewHolder(View view) {
        icon = (ImageView) view.findViewById(R.id.row_karaoke_on_hold_dialog_item_icon);
        title = (TextView) view.findViewById(R.id.row_karaoke_on_hold_dialog_item_title);
    }

    /**
     * Sets both the icon and the title on every call, so a recycled row never keeps the previous
     * item's content.
     */
    public void bind(OnHoldItem item) {
        icon.setImageResource(item.getIconRes());
        title.setText(item.getTitleRes());
    }
}
