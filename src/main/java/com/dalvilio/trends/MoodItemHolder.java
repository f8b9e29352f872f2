/*
 * Plain holder for one mood row's views: avatar and thumbnail images, a nine-cell picture grid, a
 * location area, and text views for name, topic, content, sign, time and counts.
 */
package com.dalvilio.trends;

import android.view.View;
import android.widget.TextView;

import com.dalvilio.trends.ui.custmeview.CustomImageView;
import com.dalvilio.trends.ui.custmeview.NineGridlayout;

public class MoodItemHolder {
	public View positionLayout;
	public CustomImageView avatarView;
	public TextView laudCountText;
	public TextView timeText;
	public TextView signText;
	public CustomImageView thumbView;
	public NineGridlayout picGrid;
	public TextView nameText;
	public TextView topicText;
	public TextView contentText;
	public TextView commentCountText;
	public TextView positionText;
}
