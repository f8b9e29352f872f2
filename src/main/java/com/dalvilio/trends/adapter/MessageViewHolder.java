/*
 * Caches a message row's avatar, name, content, time and picture views, plus the adapter that
 * created it, so recycled rows skip the lookups.
 */
package com.dalvilio.trends.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class MessageViewHolder {
    public ImageView headImage;
    public TextView name;
    public TextView content;
    public TextView time;

    public ImageView contentPic;

    final MessageAdapter adapter;

    public MessageViewHolder(MessageAdapter adapter) {
        this.adapter = adapter;
    }
}
