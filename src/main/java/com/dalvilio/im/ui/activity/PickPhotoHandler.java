/*
 * Clears the picker adapter's selected index and redraws the list when a message with what 25
 * arrives; every message first goes to the base Handler, and any other what is otherwise ignored.
 */
package com.dalvilio.im.ui.activity;

import android.os.Handler;
import android.os.Message;

class PickPhotoHandler extends Handler {
    final PickPhotoActivity activity;

    PickPhotoHandler(PickPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 25:
                activity.adapter.setSelectIndex(-1);
                activity.adapter.notifyDataSetChanged();
                break;
        }
    }
}
