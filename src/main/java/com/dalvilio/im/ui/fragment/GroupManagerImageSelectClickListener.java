/*
 * Launches the image picker for a single picture, with the camera option offered.
 */
package com.dalvilio.im.ui.fragment;

import android.content.Intent;
import android.view.View;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

class GroupManagerImageSelectClickListener implements View.OnClickListener {
    final GroupManagerFragment fragment;

    GroupManagerImageSelectClickListener(GroupManagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), MultiImageSelectorActivity.class);
        // 是否显示调用相机拍照
        intent.putExtra("show_camera", true);
        // 最大可选择图片数量
        intent.putExtra("max_select_count", 1);
        // 选择模式
        intent.putExtra("select_count_mode", MultiImageSelectorActivity.MODE_SINGLE);
        // Started through the fragment with request code 0, so the chosen image comes back to the
        // fragment's onActivityResult under that code.
        fragment.startActivityForResult(intent, 0);
    }
}
