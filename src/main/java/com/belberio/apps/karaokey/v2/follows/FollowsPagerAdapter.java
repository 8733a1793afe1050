/*
 * Serves the two list views that FollowsActivity builds as pager pages, followers at position 0
 * and following at position 1. It also builds the custom tab headers whose text views the activity
 * recolors when the page changes. Any position other than 0 or 1 throws IllegalArgumentException.
 */
package com.belberio.apps.karaokey.v2.follows;

import android.annotation.SuppressLint;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belberio.apps.yousing.R;

/**
 * PagerAdapter showing the followers and the following lists.
 */
class FollowsPagerAdapter extends PagerAdapter {

    /**
     * One slot per page, sized from getCount; each slot stays null until createTabView fills it.
     */
    public TextView[] tabTitleViews;

    final FollowsActivity activity;

    FollowsPagerAdapter(FollowsActivity activity) {
        this.activity = activity;

        this.tabTitleViews = new TextView[getCount()];
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final FollowUserListView pageView;
        switch (position) {
            case 0:
                pageView = activity.followersView;
                break;
            case 1:
                pageView = activity.followingView;
                break;
            default:
                throw new IllegalArgumentException("Unsupported position. Found : " + position);
        }

        // The page is the activity's own view instance, so the same object is added each time the
        // pager asks for that position.
        container.addView(pageView);

        return pageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself, so an identity check is enough.
        return object == view;
    }

    @SuppressLint("InflateParams")
    public View createTabView(int position) {
        // Inflated with no parent so the tab layout can attach it as a custom view.
        View panelView =
                LayoutInflater.from(activity).inflate(R.layout.view_follow_tab_layout_header, null);
        tabTitleViews[position] =
                (TextView) panelView.findViewById(R.id.view_follow_tab_layout_header_text);

        tabTitleViews[position].setText(getPageTitle(position));

        // Tab 0 starts white and tab 1 starts in the muted color, matching the pager's default
        // first page.
        switch (position) {
            case 0:
                tabTitleViews[position].setTextColor(ContextCompat.getColor(activity, R.color.white));
                break;
            case 1:
                tabTitleViews[position].setTextColor(ContextCompat.getColor(activity, R.color.activity_search_tab_layout_items_color));
                break;
            default:
                throw new IllegalArgumentException("Unsupported position : " + position);
        }

        return panelView;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        CharSequence val;
        switch (position) {
            case 0:
                val = activity.getString(R.string.follows_tab_1);
                break;
            case 1:
                val = activity.getString(R.string.follows_tab_2);
                break;
            default:
                throw new IllegalArgumentException("Unsupported position : " + position);
        }

        return val;
    }
}
