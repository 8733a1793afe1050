/*
 * ArrayAdapter that renders OnHoldItem rows for the on-hold dialog list. It reuses row views and
 * stores an OnHoldViewHolder in each view's tag.
 */
package com.belberio.apps.karaokey.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.belberio.apps.yousing.R;

/**
 * Adapter displayed in the dialog.
 */
final class OnHoldAdapter extends ArrayAdapter<OnHoldItem> {

    public OnHoldAdapter(Context context) {
        // The row layout is given to the superclass, but getView below inflates and binds rows
        // itself.
        super(context, R.layout.row_karaoke_on_hold_dialog_item);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;

        // Inflates only when there is no recycled row; attachToRoot is false because the list adds
        // the row itself.
        if (view == null) {
            view = LayoutInflater.from(getContext())
                    .inflate(R.layout.row_karaoke_on_hold_dialog_item, parent, false);
            view.setTag(new OnHoldViewHolder(view));
        }

        OnHoldItem item = getItem(position);

        // Every view reaching this line carries the holder set when it was inflated.
        OnHoldViewHolder holder = (OnHoldViewHolder) view.getTag();
        holder.bind(item);

        return view;
    }
}
