/*
 * Scrolls the registration form back to the top when the keyboard's done action fires.
 */
package com.dalvilio.im.ui.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class RegisterEditorActionListener implements TextView.OnEditorActionListener {
    final RegisterActivity activity;

    RegisterEditorActionListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            activity.scrollView.scrollTo(0, 0);
        }
        // Returning false leaves the action unconsumed, so the system still performs its default
        // handling for it.
        return false;
    }
}
