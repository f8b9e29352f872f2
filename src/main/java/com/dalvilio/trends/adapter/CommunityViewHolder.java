/*
 * Caches a community row's name, address and icon views, plus the adapter that created it.
 */
package com.dalvilio.trends.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class CommunityViewHolder {
    public TextView name;
    public TextView address;
    public ImageView icon;

    final CommunityAdapter adapter;

    public CommunityViewHolder(CommunityAdapter adapter) {
        this.adapter = adapter;
    }
}
