/*
 * Closes the contact screen when its back control is tapped, by finishing the ContactActivity it
 * was built with.
 */
package com.dalvilio.im.ui.activity;

import android.view.View;

class ContactBackClickListener implements View.OnClickListener {
    final ContactActivity activity;

    ContactBackClickListener(ContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
