/*
 * Supplies the six pages of a tutorial pager. Positions 1 to 4 are inflated from one layout and
 * filled with that step's background image, icon, title and subtitle. Positions 0 and 5 use the
 * edge view passed in by the caller. Each page view is added to the container when it is
 * instantiated, returned as its own key, and removed again in destroyItem.
 */
package com.belberio.apps.karaokey.adapters;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.widget.Space;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belberio.apps.yousing.R;

public class TutorialPagerAdapter extends PagerAdapter {

    private Context context;
    private View edgePageView;

    public TutorialPagerAdapter(Context context, View edgePageView) {
        this.context = context;
        this.edgePageView = edgePageView;
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View pageView;
        // Both ends return the same edgePageView instance instead of building a new view.
        if (position == 0 || position == 5) {
            pageView = edgePageView;
        } else if (position <= 4) {
            View tutorialPageView = LayoutInflater.from(context)
                    .inflate(R.layout.tutorial_page, container, false);
            ImageView imgView = (ImageView) tutorialPageView.findViewById(R.id.tutorial_image);
            ImageView iconView = (ImageView) tutorialPageView.findViewById(R.id.tutorial_icon);
            TextView titleView = (TextView) tutorialPageView.findViewById(R.id.tutorial_title);
            TextView subtitleView = (TextView) tutorialPageView.findViewById(R.id.tutorial_subtitle);

            // Steps 1 to 4 differ only in resources: position n uses the carrousel_n drawables and
            // the tutorial_step_n strings.
            if (position == 1) {
                imgView.setImageResource(R.drawable.bg_carrousel_1);
                iconView.setImageResource(R.drawable.ic_carrousel_1);
                titleView.setText(R.string.tutorial_step_1_title);
                subtitleView.setText(R.string.tutorial_step_1_subtitle);
            } else if (position == 2) {
                imgView.setImageResource(R.drawable.bg_carrousel_2);
                iconView.setImageResource(R.drawable.ic_carrousel_2);
                titleView.setText(R.string.tutorial_step_2_title);
                subtitleView.setText(R.string.tutorial_step_2_subtitle);
            } else if (position == 3) {
                imgView.setImageResource(R.drawable.bg_carrousel_3);
                iconView.setImageResource(R.drawable.ic_carrousel_3);
                titleView.setText(R.string.tutorial_step_3_title);
                subtitleView.setText(R.string.tutorial_step_3_subtitle);
            } else if (position == 4) {
                imgView.setImageResource(R.drawable.bg_carrousel_4);
                iconView.setImageResource(R.drawable.ic_carrousel_4);
                titleView.setText(R.string.tutorial_step_4_title);
                subtitleView.setText(R.string.tutorial_step_4_subtitle);
            }
            pageView = tutorialPageView;
        } else {
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            Space space = new Space(context);
            space.setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent));
            space.setLayoutParams(layoutParams);
            pageView = space;
        }
        // The pager expects instantiateItem to attach the page to the container itself.
        container.addView(pageView);
        return pageView;
    }

    @Override
    public int getCount() {
        // The count is fixed, so positions run from 0 to 5.
        return 6;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page view is its own key, so an identity comparison is enough.
        return view == object;
    }
}
