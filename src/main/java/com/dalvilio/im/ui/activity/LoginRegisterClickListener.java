/*
 * Opens RegisterActivity from the login screen; nothing finishes the login activity, so it stays
 * underneath.
 */
package com.dalvilio.im.ui.activity;

import android.content.Intent;
import android.view.View;

class LoginRegisterClickListener implements View.OnClickListener {
    final LoginActivity activity;

    LoginRegisterClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, RegisterActivity.class));
    }
}
