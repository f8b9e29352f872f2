package com.dalvilio.trends;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dalvilio.trends.ui.custmeview.CustomImageView;

public class MoodViewHolder {
    public TextView timeText;
    public TextView nameText;
    public View rootView;
    public Button likeButton;
    public Button commentButton;
    public CustomImageView avatarView;
}
