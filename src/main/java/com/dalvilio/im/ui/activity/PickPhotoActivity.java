/*
 * Builds the album list on the main thread in onCreate: the root folder's own images first, then
 * each subfolder holding images, all in sorted order, skipping any folder with no .jpg, .jpeg or
 * .png file. AlbumAdapter shows each album's first image as its cover, with the folder name and
 * image count. A touch on the list highlights the pressed row and on release sends an empty
 * message to PickPhotoHandler; row taps go to PickPhotoItemClickListener, and chatUserId is kept
 * for the photo grid.
 */
package com.dalvilio.im.ui.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvilio.im.adapter.album.ImageItem;
import com.dalvilio.im.ui.cache.BitmapCache;
import com.linknock.im.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * The albums: the pictures folder (the setting image.dir, else the device's Pictures folder) and each folder in it
 * that holds images. A tap opens the album's photos in ImageGridActivity.
 */
public class PickPhotoActivity extends Activity {

    /** What the album thumbnails show for a file that cannot be decoded. */
    public static Bitmap unavailableBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);

    String chatUserId;
    /**
     * Filled only in onCreate, before the adapter exists; every album in it has at least one
     * image, which getView needs for the cover.
     */
    final List<Album> folders = new ArrayList<Album>();
    AlbumAdapter adapter;
    private PickPhotoHandler handler;

    /** One album: a folder's images. */
    static class Album {
        String folderName;
        ArrayList<ImageItem> images = new ArrayList<ImageItem>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pick_photo);
        chatUserId = getIntent().getStringExtra("chat_user_id");
        // Read with System.getProperty; when it is null, the public Pictures directory is used.
        String dir = System.getProperty("image.dir");
        File root = dir != null ? new File(dir)
                : Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // The root itself becomes the first album when it holds images directly.
        addAlbum(root);
        // listFiles returns null for a missing or unreadable root, leaving only what addAlbum
        // found, possibly nothing.
        File[] children = root.listFiles();
        if (children != null) {
            // Files sort by path name, so albums follow folder-name order, e.g. "Camera" before
            // "Screenshots".
            Arrays.sort(children);
            for (File child : children) {
                // Only one level deep: images in sub-subfolders are not collected.
                if (child.isDirectory()) {
                    addAlbum(child);
                }
            }
        }
        handler = new PickPhotoHandler(this);
        adapter = new AlbumAdapter();
        final ListView listView = (ListView) findViewById(R.id.pick_photo_list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new PickPhotoItemClickListener(this));
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // pointToPosition gives -1 off every row, which highlights nothing.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    adapter.setSelectIndex(listView.pointToPosition((int) event.getX(), (int) event.getY()));
                    adapter.notifyDataSetChanged();
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Release only notifies the handler; the highlight is not cleared here.
                    handler.sendEmptyMessage(25);
                }
                // Returning false leaves the touch to the ListView, so scrolling and item clicks
                // keep working.
                return false;
            }
        });
        findViewById(R.id.pick_photo_cancel).setOnClickListener(new PickPhotoCancelClickListener(this));
    }

    private void addAlbum(File folder) {
        File[] files = folder.listFiles();
        if (files == null) {
            return;
        }
        Arrays.sort(files);
        Album album = new Album();
        album.folderName = folder.getName();
        for (File file : files) {
            // Matching uses the name lower-cased with Locale.ROOT, so "IMG.JPG" counts, while
            // "a.gif" or a folder named "x.png" does not.
            String name = file.getName().toLowerCase(Locale.ROOT);
            if (file.isFile() && (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png"))) {
                ImageItem item = new ImageItem();
                item.setImagePath(file.getAbsolutePath());
                album.images.add(item);
            }
        }
        // Folders with no images are never added, so each album has a cover.
        if (!album.images.isEmpty()) {
            folders.add(album);
        }
    }

    /** The album rows; the row being pressed is highlighted. */
    class AlbumAdapter extends BaseAdapter {
        /**
         * -1 means no row is highlighted.
         */
        private int selectIndex = -1;

        void setSelectIndex(int selectIndex) {
            this.selectIndex = selectIndex;
        }

        @Override
        public int getCount() {
            return folders.size();
        }

        @Override
        public Object getItem(int position) {
            return folders.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each call inflates a fresh row view; convertView is not used.
            View view = LayoutInflater.from(PickPhotoActivity.this).inflate(R.layout.pick_photo_item, parent, false);
            Album album = folders.get(position);
            String cover = album.images.get(0).getImagePath();
            ((ImageView) view.findViewById(R.id.pick_photo_cover))
                    .setImageBitmap(BitmapCache.getInstance(PickPhotoActivity.this).getBitmap(cover, cover));
            ((TextView) view.findViewById(R.id.pick_photo_name))
                    .setText(album.folderName + "(" + album.images.size() + ")");
            // LTGRAY marks the row under the last ACTION_DOWN.
            view.setBackgroundColor(position == selectIndex ? Color.LTGRAY : Color.TRANSPARENT);
            return view;
        }
    }
}
