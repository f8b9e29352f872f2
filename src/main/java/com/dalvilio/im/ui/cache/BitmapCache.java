package com.dalvilio.im.ui.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.util.LruCache;

import com.dalvilio.im.ui.activity.PickPhotoActivity;

/** Saved images decoded no larger than the screen needs, kept in memory (an eighth of the heap) by path. */
public class BitmapCache {

    private static BitmapCache instance;

    private final DisplayMetrics metrics;
    private final LruCache<String, Bitmap> cache =
            new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
                @Override
                protected int sizeOf(String path, Bitmap bitmap) {
                    return bitmap.getByteCount();
                }
            };

    private BitmapCache(Context context) {
        metrics = context.getResources().getDisplayMetrics();
    }

    public static synchronized BitmapCache getInstance(Context context) {
        if (instance == null) {
            // Built from the application context so the singleton holds no activity.
            instance = new BitmapCache(context.getApplicationContext());
        }
        return instance;
    }

    /** The image saved at path, scaled down to the screen; null if it cannot be decoded. */
    public Bitmap getBitmap(String path) {
        Bitmap bitmap = cache.get(path);
        if (bitmap != null) {
            return bitmap;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // A bounds-only decode reads the size without allocating pixels.
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        // Halves while both halved sides still cover the screen. For example, 4320x7680 on
        // 1080x1920 gives sample 4, so 1080x1920. An unreadable file keeps sample 1.
        while (options.outWidth / (options.inSampleSize * 2) >= metrics.widthPixels
                && options.outHeight / (options.inSampleSize * 2) >= metrics.heightPixels) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        bitmap = BitmapFactory.decodeFile(path, options);
        // A failed decode is not cached, so the next call tries again.
        if (bitmap != null) {
            cache.put(path, bitmap);
        }
        return bitmap;
    }

    /** An album thumbnail: the thumbnail file, else the image; PickPhotoActivity.unavailableBitmap if neither decodes. */
    public Bitmap getBitmap(String thumbPath, String imagePath) {
        // A null thumbPath goes straight to the full image.
        Bitmap bitmap = thumbPath == null ? null : getBitmap(thumbPath);
        if (bitmap == null) {
            bitmap = getBitmap(imagePath);
        }
        return bitmap == null ? PickPhotoActivity.unavailableBitmap : bitmap;
    }
}
