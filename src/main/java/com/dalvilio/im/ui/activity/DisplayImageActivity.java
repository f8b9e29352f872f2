/*
 * Shows a chat image message passed in the intent as "message". If the message's saved file
 * exists, its bitmap comes from BitmapCache at once; otherwise Picasso downloads the message URL
 * into a DisplayImageLoadCallback. Both paths end in showImage, which hides the progress view and
 * either shows the bitmap or toasts a failure.
 */
package com.dalvilio.im.ui.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.dalvilio.im.entity.MessageInfo;
import com.dalvilio.im.ui.cache.BitmapCache;
import com.linknock.im.R;
import com.squareup.picasso.Picasso;

import java.io.File;

/**
 * A chat image full-screen: the saved file, else downloaded (and saved, see DisplayImageLoadCallback). A tap closes.
 */
public class DisplayImageActivity extends Activity {

    MessageInfo imageMessage;
    View backView;
    private View progressView;
    private ImageView placeholderView;
    private ImageView imageView;
    /** Picasso holds its targets weakly. */
    private DisplayImageLoadCallback loadCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_display_image);
        imageMessage = (MessageInfo) getIntent().getSerializableExtra("message");
        backView = findViewById(R.id.display_image_back);
        backView.setOnClickListener(new DisplayImageExitClickListener(this));
        progressView = findViewById(R.id.display_image_progress);
        placeholderView = (ImageView) findViewById(R.id.display_image_placeholder);
        placeholderView.setOnClickListener(new DisplayImageCloseListener(this));
        imageView = (ImageView) findViewById(R.id.display_image);
        imageView.setOnClickListener(new DisplayImageCloseListener(this));
        // A null path and a missing file both fall back to the download.
        String path = imageMessage.getSavePath();
        if (path != null && new File(path).exists()) {
            showImage(BitmapCache.getInstance(this).getBitmap(path), true);
        } else {
            loadCallback = new DisplayImageLoadCallback(this);
            Picasso.with(this).load(imageMessage.getUrl()).into(loadCallback);
        }
    }

    @Override
    public void onBackPressed() {
        // Back does exactly what the back view does, so both run DisplayImageExitClickListener.
        backView.performClick();
    }

    void showImage(Bitmap bmp, boolean ok) {
        progressView.setVisibility(View.GONE);
        // A failed load or a null bitmap leaves the placeholder showing and only toasts; the
        // progress view is hidden either way.
        if (!ok || bmp == null) {
            Toast.makeText(this, R.string.image_download_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        placeholderView.setVisibility(View.GONE);
        imageView.setImageBitmap(bmp);
        imageView.setVisibility(View.VISIBLE);
    }
}
