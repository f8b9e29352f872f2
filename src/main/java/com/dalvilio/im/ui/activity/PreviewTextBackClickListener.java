/*
 * Closes the text preview screen when its back control is tapped, by finishing the
 * PreviewTextActivity it holds.
 */
package com.dalvilio.im.ui.activity;

import android.view.View;

class PreviewTextBackClickListener implements View.OnClickListener {
    final PreviewTextActivity activity;

    PreviewTextBackClickListener(PreviewTextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
