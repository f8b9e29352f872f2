/*
 * Feeds NewTrendsActivity's trends array to a list, one row per entry. It reads the array on every
 * call, so a replaced array shows once a new adapter is set or a change is notified. Each row
 * shows the user's mark name, a relative time, the comment text or a drawable in its place, the
 * mood's first image or its text, and the avatar. The row background is chosen by status.
 */
package com.dalvilio.trends;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvilio.trends.bean.MoodBean;
import com.dalvilio.trends.image.ImageUtils;
import com.dalvilio.trends.time.RelativeTimeFormatter;
import com.linknock.im.R;

public class NewTrendsAdapter extends BaseAdapter {

	final NewTrendsActivity activity;

	public NewTrendsAdapter(NewTrendsActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.trends.length;
	}

	@Override
	public Object getItem(int position) {
		return activity.trends[position];
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions, so they do not stay with an entry across a reload.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NewTrendsViewHolder holder = null;
		// Rows are recycled: the child views are looked up once per inflated view and kept in a
		// holder set as its tag.
		if (convertView == null) {
			holder = new NewTrendsViewHolder(this);
			convertView = LayoutInflater.from(this.activity).inflate(
					R.layout.newtrends_list_item, parent, false);
			holder.markName = (TextView) convertView
					.findViewById(R.id.markname);
			holder.avatar = (ImageView) convertView.findViewById(R.id.head);
			holder.content = (TextView) convertView
					.findViewById(R.id.content);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.moodContent = (TextView) convertView
					.findViewById(R.id.moodContent);
			holder.moodImage = (ImageView) convertView
					.findViewById(R.id.moodImg);
			convertView.setTag(holder);
		} else {
			holder = (NewTrendsViewHolder) convertView.getTag();
		}

		holder.markName.setText(this.activity.trends[position].umarkName);
		holder.time.setText(RelativeTimeFormatter
				.formatRelativeTime(this.activity.trends[position].time * 1000l));

		// Types 4 and 6 show a drawable in place of text. Other types clear that background, which
		// a recycled row may still carry.
		if (this.activity.trends[position].type == 4
				|| this.activity.trends[position].type == 6) {
			holder.content.setText("");
			holder.content.setBackgroundResource(R.drawable.zan);
		} else {
			holder.content
					.setText(this.activity.trends[position].ocontent);
			holder.content.setBackgroundDrawable(null);
		}

		MoodBean bean = this.activity.trends[position].cbean;

		// With no images the mood text shows; otherwise only the first image loads and the text
		// hides.
		if (bean.getImg().length == 0) {
			holder.moodImage.setVisibility(View.GONE);
			holder.moodContent.setVisibility(View.VISIBLE);
			holder.moodContent.setText(bean.getContent());
		} else {
			holder.moodImage.setVisibility(View.VISIBLE);
			ImageUtils.showImage(
					holder.moodImage,
					"http://www.media-host.example/LCService/upload"
							+ bean.getImg()[0]);
			holder.moodContent.setVisibility(View.GONE);
		}

		ImageUtils
				.showImage(
						holder.avatar,
						"http://www.media-host.example/LCService/upload/avatar"
								+ this.activity.trends[position].uhead);

		// Both branches set a background, so a recycled row never keeps an old one.
		if (this.activity.trends[position].status == 1) {
			convertView.findViewById(R.id.contentHolder).setBackgroundResource(
					R.drawable.new_neighbo_background);
		} else {
			convertView.findViewById(R.id.contentHolder).setBackgroundResource(
					R.drawable.tt_chat_list_item_sec);
		}

		return convertView;
	}

}
