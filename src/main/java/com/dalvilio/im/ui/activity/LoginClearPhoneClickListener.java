/*
 * Empties the phone field of LoginActivity and leaves the password field as it is.
 */
package com.dalvilio.im.ui.activity;

import android.view.View;

class LoginClearPhoneClickListener implements View.OnClickListener {
    final LoginActivity activity;

    LoginClearPhoneClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.phoneEdit.setText("");
    }
}
