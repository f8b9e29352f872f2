/*
 * Application start-up. onCreate publishes the instance, installs the crash handler, configures
 * the shared Universal Image Loader with memory and disk caching, creates the message dispatcher
 * and starts IMService. The static fields are filled only in onCreate, so they are null before it
 * runs, and imageOptions and displayOptions are the same object.
 */
package com.dalvilio.im.imlib;

import android.app.Application;
import android.content.Intent;

import com.dalvilio.im.imlib.service.IMService;
import com.dalvilio.im.messaging.MessageDispatcher;
import com.dalvilio.im.util2.CrashHandler;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;

public class IMApplication extends Application {
    public static IMApplication instance;
    public static ImageLoader imageLoader;
    public static DisplayImageOptions displayOptions;
    public static DisplayImageOptions imageOptions;

    public static IMApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, since IMConnectionManager.broadcast and other code reach the app through
        // getInstance().
        instance = this;
        CrashHandler.init(this);
        displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
        imageOptions = displayOptions;
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(new ImageLoaderConfiguration.Builder(this).defaultDisplayImageOptions(displayOptions).build());
        MessageDispatcher.getInstance();
        startService(new Intent(this, IMService.class));
    }

    public ImageCache getImageCache() {
        return new ImageCache();
    }

    /** The image loader's disk cache, looked up by image URL. */
    public static class ImageCache {
        public File getFile(String url) {
            // Works only after onCreate has initialised the loader; the lookup key is the image
            // URL.
            return imageLoader.getDiskCache().get(url);
        }
    }
}
