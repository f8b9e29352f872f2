/*
 * Opens PreviewActivity for result with request code 3 when the shared adapter has at least one
 * selected image. With none selected it shows need_choose_images and stays. The result returns to
 * ImageGridActivity under request code 3.
 */
package com.dalvilio.im.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.linknock.im.R;

class ImageGridPreviewClickListener implements View.OnClickListener {
    final ImageGridActivity activity;

    ImageGridPreviewClickListener(ImageGridActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (ImageGridActivity.imageAdapter.getSelectedMap().size() > 0) {
            Intent intent = new Intent(activity, PreviewActivity.class);
            activity.startActivityForResult(intent, 3);
        } else {
            Toast.makeText(activity, R.string.need_choose_images, Toast.LENGTH_SHORT).show();
        }

    }
}
