/*
 * Serves a fixed array of prebuilt page views to a ViewPager. instantiateItem attaches the page at
 * the given position and returns the view itself as the page key, so isViewFromObject can compare
 * by identity, and destroyItem detaches it again. Pages are reused, never recreated, and titles is
 * read with the same position, so it needs at least as many entries as pages.
 */
package com.belberio.apps.karaokey.adapters;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

public class PageAdapter extends PagerAdapter {

    private ViewGroup[] pages;
    private String[] titles;

    public PageAdapter(ViewGroup[] pages, String[] titles) {
        this.pages = pages;
        this.titles = titles;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ViewGroup view = pages[position];
        container.addView(view);
        return view;
    }

    @Override
    public int getCount() {
        return pages.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
