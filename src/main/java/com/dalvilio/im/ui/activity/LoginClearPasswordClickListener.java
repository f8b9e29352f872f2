/*
 * Empties the password field. The phone field is cleared by a separate listener.
 */
package com.dalvilio.im.ui.activity;

import android.view.View;

class LoginClearPasswordClickListener implements View.OnClickListener {
    final LoginActivity activity;

    LoginClearPasswordClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.passwordEdit.setText("");
    }
}
