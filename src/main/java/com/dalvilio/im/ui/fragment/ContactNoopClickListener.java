/*
 * Click listener with an empty body, so the tapped view performs no action.
 */
package com.dalvilio.im.ui.fragment;

import android.view.View;

class ContactNoopClickListener implements View.OnClickListener {
    final ContactFragment fragment;

    ContactNoopClickListener(ContactFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
    }
}
