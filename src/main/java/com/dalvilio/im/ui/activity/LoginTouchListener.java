/*
 * Hides the soft keyboard for each login field that exists when the view is touched. It returns
 * false so the touch still reaches the view's own handling.
 */
package com.dalvilio.im.ui.activity;

import android.view.MotionEvent;
import android.view.View;

class LoginTouchListener implements View.OnTouchListener {
    final LoginActivity activity;

    LoginTouchListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Each field is null-checked on its own, so a layout lacking one of them still hides the
        // keyboard for the other.
        if (activity.passwordEdit != null) {
            activity.inputMethodManager.hideSoftInputFromWindow(activity.passwordEdit.getWindowToken(), 0);
        }
        if (activity.phoneEdit != null) {
            activity.inputMethodManager.hideSoftInputFromWindow(activity.phoneEdit.getWindowToken(), 0);
        }
        return false;
    }
}
