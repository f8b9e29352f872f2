/*
 * Feeds a fixed array of comment beans to a list view, one row per array element, with the array
 * index used as the item id. Rows are inflated once, and their two text views are cached in a
 * CommentViewHolder stored as the row's tag, so recycled rows skip the view lookups.
 */
package com.dalvilio.trends;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalvilio.trends.bean.CommentBean;
import com.linknock.im.R;

public class CommentAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	
	private CommentBean[] comments;

	public CommentAdapter(CommentBean[] comments, Context context) {
		this.comments = comments;
		
		inflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		return comments.length;
	}

	@Override
	public Object getItem(int position) {
		return comments[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CommentViewHolder holder = null;
		if (convertView == null) {
			holder = new CommentViewHolder(this);
			convertView = inflater.inflate(R.layout.comment_ada, parent, false);
			
			holder.nicknameText = (TextView)convertView.findViewById(R.id.name);
			holder.contentText = (TextView)convertView.findViewById(R.id.content);

			convertView.setTag(holder);
		} else {
			// Recycled rows come back with the holder tag set in the branch above.
			holder = (CommentViewHolder)convertView.getTag();
		}
		holder.nicknameText.setText(comments[position].getUser().getNickname() + ":");
		// Concatenating an empty string turns a null content into the text "null" rather than
		// passing null to setText.
		holder.contentText.setText(comments[position].getContent()+"");
		return convertView;
	}

}
