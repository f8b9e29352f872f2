/*
 * Restarts LoginActivity with the "full_screen" extra set to true and finishes the current
 * instance, so only the full-screen copy stays on the stack.
 */
package com.dalvilio.im.ui.activity;

import android.content.Intent;
import android.view.View;

class LoginFullScreenClickListener implements View.OnClickListener {
    final LoginActivity activity;

    LoginFullScreenClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra("full_screen", true);
        activity.startActivity(intent);
        activity.finish();
    }
}
