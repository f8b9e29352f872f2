/*
 * Switches from the image grid to PickPhotoActivity, passing the chat user id under
 * "chat_user_id". The grid is finished so back navigation skips it.
 */
package com.dalvilio.im.ui.activity;

import android.content.Intent;
import android.view.View;

class ImageGridPickPhotoClickListener implements View.OnClickListener {
    final ImageGridActivity activity;

    ImageGridPickPhotoClickListener(ImageGridActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, PickPhotoActivity.class);
        intent.putExtra("chat_user_id", activity.chatUserId);
        activity.startActivity(intent);
        activity.finish();
    }
}
