/*
 * Opens the protocol screen from registration without finishing RegisterActivity, so closing the
 * protocol returns to the same form.
 */
package com.dalvilio.im.ui.activity;

import android.content.Intent;
import android.view.View;

class RegisterProtocolClickListener implements View.OnClickListener {
    final RegisterActivity activity;

    RegisterProtocolClickListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, ProtocolActivity.class);
        activity.startActivity(intent);
    }
}
