/*
 * Handler for ImageGridActivity messages. Only what == 0 has an effect: it shows a toast saying at
 * most six images can be selected. Other codes are ignored.
 */
package com.dalvilio.im.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class ImageGridMessageHandler extends Handler {
    final ImageGridActivity activity;

    ImageGridMessageHandler(ImageGridActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                Toast.makeText(activity, "最多选择6张图片", 400).show();
                break;

            default:
                break;
        }
    }
}
