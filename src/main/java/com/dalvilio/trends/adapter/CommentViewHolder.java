/*
 * Caches a comment row's child views, looked up once at inflation, and holds the adapter that
 * created it, so recycled rows skip findViewById.
 */
package com.dalvilio.trends.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.dalvilio.trends.ui.custmeview.CustomImageView;

public class CommentViewHolder {
    public TextView name;
    public TextView content;

    public CustomImageView headImage;
    public TextView time;
    public ImageView splitImage;
    public TextView laudCount;
    public ImageView laudIcon;

    final CommentAdapter adapter;

    public CommentViewHolder(CommentAdapter adapter) {
        this.adapter = adapter;
    }

}
