package com.dalvilio.trends.ui.custmeview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.dalvilio.im.imlib.IMApplication;

/** An ImageView that loads its picture from a URL with the app's image loader. */
public class CustomImageView extends ImageView {

    public CustomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageUrl(String url) {
        // Uses the app-wide IMApplication.imageLoader and imageOptions.
        IMApplication.imageLoader.displayImage(url, this, IMApplication.imageOptions);
    }
}
