/*
 * Caches a friend row's checkbox, head image and name views, plus the adapter that created the
 * row.
 */
package com.dalvilio.trends.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

public class FriendViewHolder {
    public CheckBox checkBox;
    public ImageView headImage;
    public TextView name;

    final FriendAdapter adapter;

    public FriendViewHolder(FriendAdapter adapter) {
        this.adapter = adapter;
    }

}
