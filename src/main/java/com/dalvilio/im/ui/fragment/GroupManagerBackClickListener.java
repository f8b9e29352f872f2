/*
 * Back control for the group manager page; it finishes the whole host activity instead of popping
 * a fragment.
 */
package com.dalvilio.im.ui.fragment;

import android.view.View;

class GroupManagerBackClickListener implements View.OnClickListener {
    final GroupManagerFragment fragment;

    GroupManagerBackClickListener(GroupManagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getActivity().finish();
    }
}
