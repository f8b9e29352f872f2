/*
 * Opens RetrievepwdActivity for password recovery without finishing LoginActivity, so Back returns
 * to the login screen.
 */
package com.dalvilio.im.ui.activity;

import android.content.Intent;
import android.view.View;

class LoginRetrievePwdClickListener implements View.OnClickListener {
    final LoginActivity activity;

    LoginRetrievePwdClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, RetrievepwdActivity.class);
        activity.startActivity(intent);
    }
}
