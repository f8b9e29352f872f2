/*
 * Supplies the preview pager with the activity's prebuilt page views, one page per element of
 * pageViews, adding and removing those same views as the pager asks.
 */
package com.dalvilio.im.ui.activity;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

public class PreviewPagerAdapter extends PagerAdapter {

    final PreviewActivity activity;

    public PreviewPagerAdapter(PreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.pageViews.length;
    }

    @Override
    public Object instantiateItem(View container, int position) {
        // Exceptions from addView, such as the IllegalStateException Android throws when the view
        // already has a parent, are ignored, and the same view is still returned.
        try {
            ((ViewGroup) container).addView(activity.pageViews[position]);
        } catch (Exception e) {
        }
        return activity.pageViews[position];
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are the views themselves, so a page matches only its own view, by identity.
        return view == object;
    }
}
