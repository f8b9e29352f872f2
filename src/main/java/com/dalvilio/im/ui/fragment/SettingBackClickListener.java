/*
 * Finishes the settings activity when the back view is tapped.
 */
package com.dalvilio.im.ui.fragment;

import android.view.View;

class SettingBackClickListener implements View.OnClickListener {
    final SettingFragment fragment;

    SettingBackClickListener(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getActivity().finish();
    }
}
