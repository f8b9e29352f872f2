/*
 * Hides the soft keyboard using the password field's window token, then starts a login attempt
 * through LoginActivity.attemptLogin.
 */
package com.dalvilio.im.ui.activity;

import android.view.View;

class LoginButtonClickListener implements View.OnClickListener {
    final LoginActivity activity;

    LoginButtonClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Both fields sit in the activity's single window, so the password field's token is enough
        // to hide the keyboard.
        activity.inputMethodManager.hideSoftInputFromWindow(activity.passwordEdit.getWindowToken(), 0);
        activity.attemptLogin();   //登录
    }
}
