/*
 * Leaves the registration screen when its back control is tapped, finishing RegisterActivity
 * without submitting anything.
 */
package com.dalvilio.im.ui.activity;

import android.view.View;

class RegisterBackClickListener implements View.OnClickListener {
    final RegisterActivity activity;

    RegisterBackClickListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
