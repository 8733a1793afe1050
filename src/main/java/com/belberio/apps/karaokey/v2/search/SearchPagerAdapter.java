/*
 * Pager adapter with exactly two fixed pages: position 0 is a karaoke list panel and position 1 is
 * a user panel. Both panels are built once in the constructor and reused each time the pager
 * instantiates their page. The same position numbers drive the page titles and the custom tab
 * headers, so all three switches must agree, and each rejects any other position. Search results
 * and loading state are pushed in from outside through the setters and show/hide methods, which
 * forward directly to the matching panel.
 */
package com.belberio.apps.karaokey.v2.search;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PorterDuff;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.belberio.apps.karaokey.models.KaraokeRow;
import com.belberio.apps.karaokey.models.user.BasicUser;
import com.belberio.apps.karaokey.v2.util.Preconditions;
import com.belberio.apps.yousing.R;

import java.util.List;

/**
 * Pager adapter which shows the karaoke and user search panels.
 */
public class SearchPagerAdapter extends PagerAdapter {
    /**
     * Views which contains one tab header text
     */
    public TextView[] headerTextViews;

    /**
     * Views which contains one tab header image
     */
    public ImageView[] headerImageViews;

    /**
     * Context of component.
     */
    private final Context context;

    /**
     * View which shows a list of karaoke
     */
    private final SearchKaraokeListView karaokeListPanel;

    /**
     * View which shows a list of users
     */
    private final SearchUserPanel userListPanel;

    /**
     * Constructor.
     *
     * @param context the specific context which the adapter run in.
     */
    public SearchPagerAdapter(Context context) {
        // Both header arrays are sized from getCount, which returns a constant, so calling it
        // before the fields below are assigned is harmless. createTabHeader fills one slot per
        // position.
        headerTextViews = new TextView[getCount()];
        headerImageViews = new ImageView[getCount()];

        // A null context fails here, before either panel is created.
        Preconditions.checkNotNull(context);

        this.context = context;

        // The panels are created once and kept for the adapter's lifetime. Removing a page and
        // adding it back later reuses the same view instance with its state.
        karaokeListPanel = new SearchKaraokeListView(context);
        userListPanel = new SearchUserPanel(context);
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        FrameLayout view;

        // Positions other than 0 and 1 throw instead of returning null, so the pager never holds a
        // key that isViewFromObject cannot match.
        switch (position) {
            case 0:
                view = karaokeListPanel;
                break;
            case 1:
                view = userListPanel;
                break;
            default:
                throw new IllegalArgumentException("Unsupported position. Found : " + position);
        }

        // The prebuilt panel itself is returned as the page key, which is why isViewFromObject can
        // compare by identity.
        container.addView(view);

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Detaches the panel from the container but keeps the instance, so instantiateItem can add
        // it again later.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return object == view;
    }

    /**
     * Inflates one tab header with no parent and stores its text and image views in the header
     * arrays at that position, replacing any earlier header for it. Tab 0 is tinted white and tab
     * 1 with the tab items color. A position of 2 or more fails on the array store before it
     * reaches the default branch.
     */
    @SuppressLint("InflateParams")
    public View createTabHeader(int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_search_tab_layout_header, null);

        headerTextViews[position] = (TextView) view.findViewById(R.id.view_search_tab_layout_header_text);
        headerTextViews[position].setText(getPageTitle(position));

        headerImageViews[position] = (ImageView) view.findViewById(R.id.view_search_tab_layout_header_image);
        switch (position) {
            case 0:
                headerImageViews[position].setImageResource(R.drawable.ic_search_karaoke);
                headerTextViews[position].setTextColor(ContextCompat.getColor(context, R.color.white));
                // SRC_ATOP tints only the icon's non-transparent pixels, using the same color as
                // the text.
                headerImageViews[position].setColorFilter(ContextCompat.getColor(context, R.color.white), PorterDuff.Mode.SRC_ATOP);
                break;
            case 1:
                headerImageViews[position].setImageResource(R.drawable.ic_profil_duo);
                headerTextViews[position].setTextColor(ContextCompat.getColor(context, R.color.activity_search_tab_layout_items_color));
                headerImageViews[position].setColorFilter(ContextCompat.getColor(context, R.color.activity_search_tab_layout_items_color), PorterDuff.Mode.SRC_ATOP);
                break;
            default:
                throw new IllegalArgumentException("Unsupported position : " + position);
        }

        return view;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String title;

        switch (position) {
            case 0:
                title = context.getString(R.string.search_tab_1);
                break;
            case 1:
                title = context.getString(R.string.search_tab_2);
                break;
            default:
                throw new IllegalArgumentException("Unsupported position : " + position);
        }

        return title;
    }

    /**
     * Rejects null but passes an empty list through unchanged to the karaoke panel.
     */
    public void setKaraokeRows(List<KaraokeRow> karaokeList) {
        Preconditions.checkNotNull(karaokeList);

        karaokeListPanel.setKaraokeList(karaokeList);
    }

    public void setUsers(List<BasicUser> users) {
        Preconditions.checkNotNull(users);

        userListPanel.setUserList(users);
    }

    /**
     * User loading is shown through the user panel's own showLoading. Karaoke loading is toggled
     * differently, below.
     */
    public void showUsersLoading() {
        userListPanel.showLoading();
    }

    /**
     * Karaoke loading is shown by registering the karaoke panel and hidden by unregistering it, so
     * show and hide calls should come in pairs.
     */
    public void showKaraokesLoading() {
        karaokeListPanel.register();
    }

    public void hideKaraokesLoading() {
        karaokeListPanel.unregister();
    }
}
