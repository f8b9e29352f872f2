package com.dalvilio.im.ui.activity;

import android.view.View;

class RegisterNicknameFocusListener implements View.OnFocusChangeListener {
    final RegisterActivity activity;

    RegisterNicknameFocusListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            activity.scrollView.scrollTo(0, 0);
        }
    }
}
