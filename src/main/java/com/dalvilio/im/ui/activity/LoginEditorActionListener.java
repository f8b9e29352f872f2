/*
 * Starts a login when the keyboard action is the R.id.login id or IME_NULL, and returns true to
 * mark those as handled. Any other action returns false so the default handling runs.
 */
package com.dalvilio.im.ui.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.linknock.im.R;

class LoginEditorActionListener implements TextView.OnEditorActionListener {
    final LoginActivity activity;

    LoginEditorActionListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean retVal = true;
        switch (actionId) {
            case R.id.login:
                activity.attemptLogin();   //登录

                break;
            // IME_NULL is the action id reported when the Enter key is pressed, so pressing Enter
            // also logs in.
            case EditorInfo.IME_NULL:
                activity.attemptLogin();
                break;

            default:
                retVal = false;
                break;
        }
        return retVal;
    }
}
