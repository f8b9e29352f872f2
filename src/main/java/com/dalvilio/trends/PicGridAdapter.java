/*
 * Supplies the picture grid with one image cell per path in the given array, using the array index
 * as the item id. Each cell's ImageView is stored directly as the view tag when the cell is first
 * inflated. Every getView call passes the full upload path to the shared application image loader,
 * along with the shared display options.
 */
package com.dalvilio.trends;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dalvilio.im.imlib.IMApplication;
import com.linknock.im.R;

public class PicGridAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	
	private String[] pics;

	public PicGridAdapter(String[] pics, Context context) {
		this.pics = pics;
		
		inflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		return pics.length;
	}

	@Override
	public Object getItem(int position) {
		return pics[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.pic_grid, parent, false);
			
			imageView = (ImageView)convertView.findViewById(R.id.pic);

			convertView.setTag(imageView);
		} else {
			imageView = (ImageView)convertView.getTag();
		}
		// Each path is appended unchanged to a fixed upload base address.
		IMApplication.imageLoader.displayImage("http://www.server.example/LCService/upload"+pics[position], imageView,IMApplication.imageOptions);
		return convertView;
	}

}
