/*
 * A grid adapter over one album's ImageItem list. getView builds each cell: the thumbnail comes
 * from the shared BitmapCache, the select icon from the item's flag, and a PhotoSelectListener
 * handles taps. Selection is kept in three places: each item's flag, selectedMap keyed by
 * position, and selectCount beside them. setSelectedMap rewrites all three together. pauseLoading
 * and resumeLoading stop and restart thumbnail decoding around scrolling.
 */
package com.dalvilio.im.adapter.album;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dalvilio.im.ui.cache.BitmapCache;
import com.linknock.im.R;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The photos of one album in the grid, and which of them are selected (by grid position, in order).
 */
public class ImageSelectionState extends BaseAdapter {

    final Context context;
    final List<ImageItem> imageList;
    final BitmapCache bitmapCache;
    final Handler handler;
    int selectCount;
    /**
     * A TreeMap keeps the positions sorted, so iterating it gives the photos in grid order.
     * getSelectedMap hands out this map itself, so a caller's edits show here.
     */
    Map<Integer, ImageItem> selectedMap = new TreeMap<Integer, ImageItem>();
    OnSelectCountListener countListener;
    private boolean paused;

    public ImageSelectionState(Context context, List<ImageItem> imageList, Handler handler) {
        this.context = context;
        this.imageList = imageList;
        this.handler = handler;
        bitmapCache = BitmapCache.getInstance(context);
    }

    public void setOnSelectCountListener(OnSelectCountListener countListener) {
        this.countListener = countListener;
    }

    public Map<Integer, ImageItem> getSelectedMap() {
        return selectedMap;
    }

    /** Selects exactly the photos of the map (none for null). */
    public void setSelectedMap(Map<Integer, ImageItem> map) {
        selectedMap = map == null ? new TreeMap<Integer, ImageItem>() : map;
        // Each item's flag is reset from the map's keys, so any photo whose position is absent is
        // cleared. For example, a map with keys 0 and 3 on a five-item list leaves items 0 and 3
        // selected and the other three not.
        for (int i = 0; i < imageList.size(); i++) {
            imageList.get(i).setSelected(selectedMap.containsKey(i));
        }
        selectCount = selectedMap.size();
        notifyDataSetChanged();
    }

    public int getSelectedCount() {
        return selectCount;
    }

    /**
     * Sets only the count; the map and the item flags are left as they are.
     */
    public void setSelectedCount(int selectCount) {
        this.selectCount = selectCount;
    }

    /** While the grid scrolls, no thumbnail is decoded. */
    public void pauseLoading() {
        paused = true;
    }

    public void resumeLoading() {
        paused = false;
        // Redraws the cells, so thumbnails skipped while paused are now decoded.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return imageList.size();
    }

    @Override
    public Object getItem(int position) {
        return imageList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.image_grid_item, parent, false);
        AlbumViewHolder holder = new AlbumViewHolder(this);
        holder.thumbnail = (ImageView) view.findViewById(R.id.image_grid_thumbnail);
        holder.selectIcon = (ImageView) view.findViewById(R.id.image_grid_select);
        ImageItem item = imageList.get(position);
        if (!paused) {
            // While paused, the thumbnail keeps whatever the freshly inflated layout shows.
            holder.thumbnail.setImageBitmap(bitmapCache.getBitmap(item.getImagePath(), item.getImagePath()));
        }
        holder.selectIcon.setImageResource(item.isSelected() ? R.drawable.tt_album_img_selected
                : R.drawable.tt_album_img_select_nor);
        // Each cell gets its own listener, bound to its position, its item and its holder.
        holder.thumbnail.setOnClickListener(new PhotoSelectListener(this, position, item, holder));
        return view;
    }
}
