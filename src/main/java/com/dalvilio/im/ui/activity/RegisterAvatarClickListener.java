/*
 * Opens the image selector in MODE_SINGLE to pick a registration avatar, started for a result that
 * is delivered back to RegisterActivity.
 */
package com.dalvilio.im.ui.activity;

import android.view.View;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

class RegisterAvatarClickListener implements View.OnClickListener {
    final RegisterActivity activity;

    RegisterAvatarClickListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MultiImageSelectorActivity.startForResult(activity, 0, 1, MultiImageSelectorActivity.MODE_SINGLE, true, null);
    }
}
