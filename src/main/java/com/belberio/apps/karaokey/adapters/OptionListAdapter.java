/*
 * Shows a row of icon-and-title options that the user selects by tapping, either one at a time or
 * several at once. Selection state lives in this adapter: selectedIndex for single choice and
 * checkedStates for multi choice, both reset whenever items are set. OptionViewHolder toggles that
 * state on click, and onBindViewHolder paints selected items in selectedColor and the rest in a
 * light gray. With withBackground set, each row also gets a left, middle or right background piece
 * chosen by its position.
 */
package com.belberio.apps.karaokey.adapters;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belberio.apps.yousing.R;

import java.util.Arrays;

public class OptionListAdapter extends RecyclerView.Adapter<OptionViewHolder> {

    private int[] iconRes;
    private String[] titles;
    /**
     * While true, OptionViewHolder ignores taps, so the selection cannot change.
     */
    boolean selectionLocked;
    private boolean withBackground;
    private boolean useNewDrawables;
    final boolean multiSelect;
    private final boolean preselect;
    private Context context;
    /**
     * Used in single-select mode: the chosen position, or -1 for none.
     */
    int selectedIndex;
    /**
     * Used in multi-select mode: one flag per item, sized to the item count at the last reset.
     */
    boolean[] checkedStates;
    private int unselectedColor;
    private int selectedColor;
    private OptionSelectListener optionListener;
    private int itemLayoutRes;

    public OptionListAdapter(Context context,
                             String[] titles,
                             int[] iconRes,
                             boolean multiSelect,
                             boolean preselect,
                             int itemLayoutRes,
                             boolean withBackground) {
        this.context = context;
        this.itemLayoutRes = itemLayoutRes;

        this.iconRes = iconRes;
        this.titles = titles;
        this.multiSelect = multiSelect;
        this.preselect = preselect;
        this.withBackground = withBackground;

        // Selected items are drawn dark gray in multi-select mode and red in single-select mode.
        if (this.multiSelect) {
            selectedColor = ContextCompat.getColor(context, R.color.grey_dark);
        } else {
            selectedColor = ContextCompat.getColor(context, R.color.red);
        }
        unselectedColor = ContextCompat.getColor(context, R.color.karaoke_light_gray);

        // Lollipop and later use the bck_item_vertical drawables, and older versions use the
        // bck_after_record ones.
        this.useNewDrawables = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;

        // This must come after titles is assigned, because resetSelection sizes checkedStates from
        // getItemCount. Example: three titles with multi-select and preselect on give
        // checkedStates {true, true, true}. In single-select mode preselect is not used and
        // nothing starts selected.
        resetSelection(multiSelect, preselect);
    }

    public void setItems(String[] titles, int[] iconRes) {
        this.titles = titles;
        this.iconRes = iconRes;

        // Setting items always drops the old selection, even if the titles are the same.
        resetSelection(multiSelect, preselect);
    }

    private void resetSelection(boolean multiSelect, boolean preselect) {
        if (multiSelect) {
            checkedStates = new boolean[getItemCount()];
            Arrays.fill(checkedStates, preselect);
        } else {
            selectedIndex = -1;
        }
    }

    @Override
    public OptionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(itemLayoutRes, parent, false);
        // Each holder keeps the listener that is current when it is created, so setOptionListener
        // has to come before rows are created to reach them.
        return new OptionViewHolder(this, view, optionListener);
    }


    @Override
    public void onBindViewHolder(OptionViewHolder holder, final int i) {
        String title = titles[i];
        // iconRes is read at the same index, so it needs at least as many entries as titles.
        int iconRes = this.iconRes[i];

        holder.iconView.setImageResource(iconRes);
        holder.labelView.setText(title);
        holder.position = i;

        boolean isSelected = isSelected(i);

        if (isSelected) {
            holder.iconView.setColorFilter(selectedColor, PorterDuff.Mode.SRC_ATOP);
            holder.labelView.setTextColor(selectedColor);
        } else {
            holder.iconView.setColorFilter(unselectedColor, PorterDuff.Mode.SRC_ATOP);
            holder.labelView.setTextColor(unselectedColor);
        }

        if (withBackground) {
            // With a single item only the left background is used, because position 0 is checked
            // first.
            if (i == 0) {
                holder.itemRoot.setBackgroundResource(
                        !useNewDrawables ? R.drawable.bck_after_record_item_vertical_left :
                                R.drawable.bck_item_vertical_left);
            } else if (i == getItemCount() - 1) {
                holder.itemRoot.setBackgroundResource(
                        !useNewDrawables ? R.drawable.bck_after_record_item_vertical_right :
                                R.drawable.bck_item_vertical_right);
            } else {
                holder.itemRoot.setBackgroundResource(
                        !useNewDrawables ? R.drawable.bck_after_record_item_vertical :
                                R.drawable.bck_item_vertical);
            }
        }
    }

    boolean isSelected(int position) {
        // Only the state for the current mode is read, so checkedStates can stay null in
        // single-select mode.
        return (!multiSelect && selectedIndex == position) || (multiSelect && checkedStates[position]);
    }

    @Override
    public int getItemCount() {
        return titles.length;
    }

    public void setOptionListener(OptionSelectListener optionListener) {
        this.optionListener = optionListener;
    }
}
