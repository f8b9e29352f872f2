/*
 * Opens the contact screen from the "my" page with a plain intent and no extras.
 */
package com.dalvilio.im.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.dalvilio.im.ui.activity.ContactActivity;

class MyContactClickListener implements View.OnClickListener {
    final MyFragment fragment;

    MyContactClickListener(MyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.startActivity(new Intent(fragment.getActivity(), ContactActivity.class));
    }
}
