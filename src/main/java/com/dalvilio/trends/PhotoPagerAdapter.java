/*
 * Pager adapter over a fixed array of photo URLs. Each page is inflated from a layout, filled by
 * the activity's loadPhoto, added to the pager and recorded in the activity's pageViews list, and
 * destroyItem removes discarded pages from that list. When a page becomes primary and its image
 * view still has no drawable, the photo is loaded again.
 */
package com.dalvilio.trends;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.linknock.im.R;

public class PhotoPagerAdapter extends PagerAdapter {
	
	private String[] photoUrls;

	final PhotoPagerActvity activity;

	public PhotoPagerAdapter(PhotoPagerActvity activity, String[] urls) {
		this.activity = activity;
		this.photoUrls = urls;
	}

	@Override
	public int getCount() {
		return photoUrls.length;
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
        View pv = activity.getLayoutInflater().inflate(R.layout.photo_pager_, container, false);
        assert pv != null;
        
        activity.loadPhoto(pv, photoUrls, position);
        
        ((ViewPager) container).addView(pv, 0);

        activity.pageViews.add((ViewGroup) pv);
        
        return pv;
	}
	
	@Override
    public void destroyItem(ViewGroup container, int position, Object object) {
		if (object instanceof ViewGroup) {
			((ViewPager) container).removeView((View) object);
			activity.pageViews.remove(object);
		}
    }
	
	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Each page is keyed by its own root view, so a view matches only the object it was
		// created as.
		return view.equals(object);
	}
	
	@Override
	public Parcelable saveState() {
		return super.saveState();
	}
	
	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		super.setPrimaryItem(container, position, object);
		View root = (View)object;
		if (root != null) {
			ImageView imageView = (ImageView) root.findViewById(R.id.photoView1);
			// A missing drawable means the earlier load did not finish or failed, so showing the
			// page tries again.
			if (imageView.getDrawable() == null) {
				activity.loadPhoto(root, photoUrls, position);
			}
		}
	}
}
