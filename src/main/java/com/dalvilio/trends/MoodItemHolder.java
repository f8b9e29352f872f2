package com.dalvilio.trends;

import android.view.View;
import android.widget.TextView;

import com.dalvilio.trends.ui.custmeview.CustomImageView;
import com.dalvilio.trends.ui.custmeview.NineGridlayout;

public class MoodItemHolder {
	public View commentLayout;
	public CustomImageView avatarView;
	public TextView deleteText;
	public TextView likeCountText;
	public TextView commentCountText;
	public CustomImageView thumbView;
	public NineGridlayout picGrid;
	public TextView nameText;
	public TextView timeText;
	public TextView contentText;
	public TextView commentText;
	public TextView moreText;
}
