/*
 * Binds an array of collected posts to list rows. Each row shows the poster's nickname, a relative
 * time, the text, an optional first content image and the poster's avatar. Rows are recycled
 * through a MyCollectViewHolder stored as the row view's tag, so the id lookups run only once per
 * inflated row.
 */
package com.dalvilio.trends.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvilio.trends.bean.MyCollectBean;
import com.dalvilio.trends.image.ImageUtils;
import com.dalvilio.trends.time.RelativeTimeFormatter;
import com.linknock.im.R;

public class CollectAdapter extends BaseAdapter {
	
	private LayoutInflater inflater;
	private MyCollectBean[] myCollects;
	
	private Context context;
	
	public CollectAdapter(MyCollectBean[] myCollects, Context context) {
		super();
		this.myCollects = myCollects;
		inflater = LayoutInflater.from(context);
		this.context = context;
	}

	@Override
	public int getCount() {
		return myCollects.length;
	}

	@Override
	public Object getItem(int position) {
		return myCollects[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MyCollectViewHolder holder;
    // A new row is inflated without being attached to the parent, and its child views are cached
    // in a holder. A recycled row reuses the holder taken from its tag.
    if(convertView==null) {
        holder = new MyCollectViewHolder(this);
        convertView = inflater.inflate(R.layout.my_collect_list_item, parent, false);
        holder.username = (TextView)convertView.findViewById(R.id.username);
        holder.userhead = (ImageView)convertView.findViewById(R.id.userhead);
        holder.time = (TextView)convertView.findViewById(R.id.time);
        holder.contentImage = (ImageView)convertView.findViewById(R.id.contentImage);
        holder.content = (TextView)convertView.findViewById(R.id.content);
        holder.placeholder = convertView.findViewById(R.id.placeholder);
        convertView.setTag(holder);
    } else {
        holder = (MyCollectViewHolder)convertView.getTag();
    }
    holder.username.setText(myCollects[position].getUserNickName());
    holder.time.setText(RelativeTimeFormatter.formatRelativeTime(myCollects[position].getCreatedTime()));
    
    holder.content.setText(myCollects[position].getContent());
    
    // Both branches set visibility because a recycled row keeps the previous item's state. The
    // image string holds semicolon-separated paths and only the first is shown: for "a.jpg;b.jpg",
    // a.jpg is appended to the upload path.
    if(!myCollects[position].getContentImg().isEmpty()) {
    	String[] strings = myCollects[position].getContentImg().split(";");
    	holder.contentImage.setVisibility(View.VISIBLE);
    	holder.placeholder.setVisibility(View.VISIBLE);
    	ImageUtils.showImage(holder.contentImage, "http://www.photo-host.example/AppService/upload"
    			+ strings[0]);
    } else {
    	holder.contentImage.setVisibility(View.GONE);
    	holder.placeholder.setVisibility(View.GONE);
    }
    
    // The avatar value is appended directly to the avatar upload path.
    ImageUtils.showImage(holder.userhead, "http://www.photo-host.example/AppService/upload/avatar"
    		+ myCollects[position].getUserAvatar());
    
    return convertView;
	}

}
