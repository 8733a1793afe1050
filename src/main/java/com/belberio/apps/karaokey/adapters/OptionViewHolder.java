/*
 * Holds one option row and turns taps into selection changes on its OptionListAdapter, then
 * reports the result to the listener it was given when created.
 */
package com.belberio.apps.karaokey.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belberio.apps.yousing.R;

public class OptionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public ImageView iconView;
    public TextView labelView;
    public int position;
    public View itemRoot;
    final OptionListAdapter adapter;
    private OptionSelectListener optionListener;

    public OptionViewHolder(OptionListAdapter adapter, View itemRoot, OptionSelectListener optionListener) {
        super(itemRoot);
        this.adapter = adapter;
        this.itemRoot = itemRoot;
        iconView = (ImageView) itemRoot.findViewById(R.id.img_icon);
        labelView = (TextView) itemRoot.findViewById(R.id.tv_name);
        this.optionListener = optionListener;
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (!adapter.selectionLocked) {
            // position is the one stored at the last bind.
            boolean wasSelected = adapter.isSelected(position);
            if (adapter.multiSelect) {
                adapter.checkedStates[position] = !wasSelected;
            } else {
                // In single-select mode, tapping the selected item clears the choice, and tapping
                // another item moves the choice there, for example from 2 to 4.
                adapter.selectedIndex = wasSelected ? -1 : position;
            }

            boolean isSelected = !wasSelected;
            // A full refresh is needed because in single-select mode the previously selected row
            // must be repainted as well.
            adapter.notifyDataSetChanged();

            if (optionListener != null) {
                optionListener.onOptionSelected(isSelected, position);
            }
        }
    }
}
