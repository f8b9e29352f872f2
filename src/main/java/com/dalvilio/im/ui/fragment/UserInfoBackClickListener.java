/*
 * Finishes the user info activity when the back view is tapped.
 */
package com.dalvilio.im.ui.fragment;

import android.view.View;

class UserInfoBackClickListener implements View.OnClickListener {
    final UserInfoFragment fragment;

    UserInfoBackClickListener(UserInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getActivity().finish();
    }
}
