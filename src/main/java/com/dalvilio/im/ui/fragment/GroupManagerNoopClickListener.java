/*
 * Click listener with an empty body, so the tapped view performs no action.
 */
package com.dalvilio.im.ui.fragment;

import android.view.View;

class GroupManagerNoopClickListener implements View.OnClickListener {
    final GroupManagerFragment fragment;

    GroupManagerNoopClickListener(GroupManagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
    }
}
