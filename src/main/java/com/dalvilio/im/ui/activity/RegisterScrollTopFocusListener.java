/*
 * Scrolls the registration form back to its top whenever the field this listener is attached to
 * gains focus.
 */
package com.dalvilio.im.ui.activity;

import android.view.View;

class RegisterScrollTopFocusListener implements View.OnFocusChangeListener {
    final RegisterActivity activity;

    RegisterScrollTopFocusListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            activity.scrollView.scrollTo(0, 0);
        }
    }
}
