/*
 * Two-tab header that switches the activities filter. A tab click reports the choice to the filter
 * listener and then restyles both tabs through setSelected, which also moves the click listener so
 * that only the tab that is not selected stays clickable.
 */
package com.belberio.apps.karaokey.v2.home.activity;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belberio.apps.yousing.R;

/**
 * Header with two tabs used to filter the activities
 */
public class ActivitiesHeaderView extends FrameLayout implements View.OnClickListener {

    /* Views */
    private TextView leftTab;
    private TextView rightTab;

    /* Resources */
    private int selectedColor;

    /* Callback */
    private HeaderFilterListener filterListener;

    public ActivitiesHeaderView(Context context) {
        super(context);
        initView(context);
    }

    @Override
    public void onClick(View view) {
        // The listener is told true for the left tab and false for the right one, before the
        // restyle; a null listener only skips the notification.
        switch (view.getId()) {
            case R.id.view_home_activity_header_left:
                if (filterListener != null)
                    filterListener.onFilterChanged(true);
                setSelected(true);
                break;
            case R.id.view_home_activity_header_right:
                if (filterListener != null)
                    filterListener.onFilterChanged(false);
                setSelected(false);
                break;
        }
    }

    //region ############################ SETTER/GETTER ################################
    /**
     * Set the filter listener
     * @param listener The filter listener
     */
    public void setSetActivitiesHeaderFilter(HeaderFilterListener listener) {
        this.filterListener = listener;
    }

    /**
     * Set the left or right view selected
     * @param value If true, select the left view, else the right view
     */
    @Override
    public void setSelected(boolean value) {
        // true selects the left tab: white text on its selected background, with the right tab in
        // selectedColor on its default background. Removing the selected tab's click listener
        // means tapping the current filter does nothing and triggers no reload.
        if (value) {
            leftTab.setTextColor(Color.WHITE);
            rightTab.setTextColor(selectedColor);
            leftTab.setBackgroundResource(R.drawable.bck_activities_header_left_selected);
            rightTab.setBackgroundResource(R.drawable.bck_activities_header_right_default);
            leftTab.setOnClickListener(null);
            rightTab.setOnClickListener(this);
        } else {
            leftTab.setTextColor(selectedColor);
            rightTab.setTextColor(Color.WHITE);
            leftTab.setBackgroundResource(R.drawable.bck_activities_header_left_default);
            rightTab.setBackgroundResource(R.drawable.bck_activities_header_right_selected);
            leftTab.setOnClickListener(this);
            rightTab.setOnClickListener(null);
        }
    }
    //endregion

    /**
     * Initialize the view
     * @param context The context
     */
    private void initView(Context context) {
        inflate(context, R.layout.view_home_activity_header, this);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        selectedColor = ContextCompat.getColor(context, R.color.red);

        leftTab = (TextView) findViewById(R.id.view_home_activity_header_left);
        rightTab = (TextView) findViewById(R.id.view_home_activity_header_right);

        // Only the right tab is clickable at first, which matches a start with the left tab
        // selected; HeaderViewHolder calls setSelected right after construction to set the actual
        // state.
        rightTab.setOnClickListener(this);
    }

}
