/*
 * Negative button of the logout confirmation dialog; it only dismisses the dialog, so the session
 * is left unchanged.
 */
package com.dalvilio.trends;

import android.content.DialogInterface;

class LogoutCancelListener implements DialogInterface.OnClickListener {

    final LogoutClickListener listener;

    LogoutCancelListener(LogoutClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
