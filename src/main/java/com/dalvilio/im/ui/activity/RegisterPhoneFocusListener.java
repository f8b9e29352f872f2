/*
 * Moves the registration form's scroll position to 55 dp, in device pixels, when the phone field
 * gains focus, the same offset the password listener uses.
 */
package com.dalvilio.im.ui.activity;

import android.view.View;

import com.dalvilio.im.ui.util.DensityUtil;

class RegisterPhoneFocusListener implements View.OnFocusChangeListener {
    final RegisterActivity activity;

    RegisterPhoneFocusListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            activity.scrollView.scrollTo(0, DensityUtil.dip2px(activity.getApplicationContext(), 55.0F));
        }
    }
}
