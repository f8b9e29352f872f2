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
    public Object instantiateItem(View arg0, int arg1) {
        try {
            ((ViewGroup) arg0).addView(activity.pageViews[arg1]);
        } catch (Exception e) {
        }
        return activity.pageViews[arg1];
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }
}
