/*
 * Lists community names as rows, each with a radio button, and checks only the row whose index
 * matches the stored selection. Rows are recycled through a MyCommunityViewHolder kept in the
 * view's tag.
 */
package com.dalvilio.trends.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.linknock.im.R;

public class MyCommunityAdapter extends BaseAdapter {
	
	private LayoutInflater inflater;
	private String[] communities;
	
	private Context context;
	/**
	 * The value -1 checks no row, since positions start at 0.
	 */
	private int selectedPosition = -1;
	
	/**
	 * Only stores the index. The radio buttons change the next time getView runs, for example
	 * after notifyDataSetChanged.
	 */
	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
	}

	public MyCommunityAdapter(String[] communities, Context context) {
		super();
		this.communities = communities;
		inflater = LayoutInflater.from(context);
		this.context = context;
	}

	@Override
	public int getCount() {
		return communities.length;
	}

	@Override
	public Object getItem(int position) {
		return communities[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MyCommunityViewHolder holder;
    if(convertView==null) {
        holder = new MyCommunityViewHolder(this);
        convertView = inflater.inflate(R.layout.my_community_list_item, parent, false);
        holder.name = (TextView)convertView.findViewById(R.id.community_name);
        holder.radio = (RadioButton)convertView.findViewById(R.id.community_radio);
        convertView.setTag(holder);
    } else {
        holder = (MyCommunityViewHolder)convertView.getTag();
    }
    holder.name.setText(communities[position]);
    // The uncheck branch is also needed, because a recycled row may still show an earlier check.
    if (position==selectedPosition) {
    	holder.radio.setChecked(true);
    } else {
    	holder.radio.setChecked(false);
    }
    // A non-focusable radio button leaves focus and click handling to the list row.
    holder.radio.setFocusable(false);
    return convertView;
	}

}
