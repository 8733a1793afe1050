/*
 * Serves a fixed list of prebuilt views to a ViewPager: pages are appended with addPage, the count
 * is the list size, and each page view is itself the key object, added to the container on
 * instantiate and removed on destroy.
 */
package com.belberio.apps.karaokey.v2.home;

import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.belberio.apps.karaokey.v2.util.Preconditions;

import java.util.ArrayList;
import java.util.List;

public class ViewListPagerAdapter extends PagerAdapter {

    private final List<View> pages = new ArrayList<>();

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself, so an identity comparison is enough to match a
        // page to its key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (position > pages.size()) {
            throw new IllegalStateException(
                    "instantiateItem(): wrong position " + position + " > " + pages.size());
        }

        View page = pages.get(position);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    void addPage(View view) {
        Preconditions.checkNotNull(view);
        pages.add(view);
    }

    @Nullable
    public View getPage(int position) {
        // Out-of-range positions, including negative ones, return null instead of throwing.
        if (position >= 0 && position < pages.size()) {
            return pages.get(position);
        }

        return null;
    }

}
