/*
 * Caches an album row's child views, found once when the row is inflated, plus the picture and
 * comment adapters attached by the latest bind, so recycled rows skip the view lookups.
 */
package com.dalvilio.trends.adapter;

import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvilio.trends.CommentAdapter;
import com.dalvilio.trends.PicGridAdapter;
import com.dalvilio.trends.ui.custmeview.BingGridView;

public class AlbumViewHolder {
    public TextView day;
    public TextView month;
    public TextView userName;
    public TextView content;
    public BingGridView picGrid;
    public PicGridAdapter picAdapter;
    public TextView time;
    public ListView commentList;
    public CommentAdapter commentAdapter;
    public ImageView commentIcon;
    public TextView laudText;
    public TextView deleteText;
    public TextView address;
}
