/*
 * Starts the content search screen from the contact page with a plain intent that carries no
 * extras.
 */
package com.dalvilio.im.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.dalvilio.trends.SearchContentActivity;

class ContactSearchClickListener implements View.OnClickListener {
    final ContactFragment fragment;

    ContactSearchClickListener(ContactFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), SearchContentActivity.class);
        fragment.startActivity(intent);
    }
}
