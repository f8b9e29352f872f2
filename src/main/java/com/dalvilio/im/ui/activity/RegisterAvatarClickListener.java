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
        MultiImageSelectorActivity.a(activity, 0, 1, 0, true, null);
    }
}
