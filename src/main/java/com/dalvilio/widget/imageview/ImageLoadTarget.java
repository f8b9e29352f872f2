package com.dalvilio.widget.imageview;

import com.squareup.picasso.Target;

/** What a Picasso image load reports to: onPrepareLoad, onBitmapLoaded, onBitmapFailed. */
public interface ImageLoadTarget extends Target {
}
