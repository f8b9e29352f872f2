/*
 * Cancels image picking by clearing the shared adapter's selection and closing with RESULT_OK and
 * no data. This is the same result code the send button returns.
 */
package com.dalvilio.im.ui.activity;

import android.app.Activity;
import android.view.View;

class ImageGridCancelClickListener implements View.OnClickListener {
    final ImageGridActivity activity;

    ImageGridCancelClickListener(ImageGridActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ImageGridActivity.imageAdapter.setSelectedMap(null);
        activity.setResult(Activity.RESULT_OK, null);
        activity.finish();
    }
}
