/*
 * Caches a user row's name, head image, sign name, sex icon and extra button views, plus the
 * adapter that created it.
 */
package com.dalvilio.trends.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class LaudUsersViewHolder {
    public TextView name;
    public ImageView headImage;
    public TextView signName;
    public ImageView sexIcon;
    public Button extraButton;

    final LaudUsersAdapter adapter;

    public LaudUsersViewHolder(LaudUsersAdapter adapter) {
        super();
        this.adapter = adapter;
    }

}
