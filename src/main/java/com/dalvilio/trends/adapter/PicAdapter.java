/*
 * Fills rows with pictures taken from an array of path strings, loading each one through the
 * application-wide image loader. The entry value "enterLaudList" is a marker that shows a bundled
 * drawable instead of a remote image.
 */
package com.dalvilio.trends.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dalvilio.im.imlib.IMApplication;
import com.linknock.im.R;

public class PicAdapter extends BaseAdapter {
	
	private LayoutInflater inflater;
	private String[] pics;
	
	public PicAdapter(String[] pics, Context context) {
		super();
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
    if(convertView==null) {
        convertView = inflater.inflate(R.layout.pic_item, parent, false);
        imageView = (ImageView)convertView.findViewById(R.id.pic);
        // The ImageView itself is the tag, so no separate holder class is needed.
        convertView.setTag(imageView);
    } else {
    	imageView = (ImageView)convertView.getTag();
    }
    if (pics[position].equals("enterLaudList")) {
    	
    	imageView.setImageResource(R.drawable.trends_enterlaudlist);
    	
    } else {
    	// Every other entry is appended to the avatar upload path and loaded with the shared
    	// display options.
    	IMApplication.imageLoader.displayImage("http://www.photo-host.example/AppService/upload/avatar"+pics[position], imageView, IMApplication.imageOptions);
    }
    return convertView;
	}

}
