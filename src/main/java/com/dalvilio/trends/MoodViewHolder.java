/*
 * Holds the views of a topic-style row: title and content text, a background image, a root view
 * and two buttons.
 */
package com.dalvilio.trends;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dalvilio.trends.ui.custmeview.CustomImageView;

public class MoodViewHolder {
    public TextView contentText;
    public TextView titleText;
    public View rootView;
    public Button viewTopicButton;
    public Button publishButton;
    public CustomImageView backgroundView;
}
