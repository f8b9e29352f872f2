/*
 * Finishes the web view activity when the back view is tapped.
 */
package com.dalvilio.im.ui.fragment;

import android.view.View;

class WebviewBackClickListener implements View.OnClickListener {
    final WebviewFragment fragment;

    WebviewBackClickListener(WebviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getActivity().finish();
    }
}
