/*
 * Starts the publish screen when its view on the contact page is tapped, passing no extras.
 */
package com.dalvilio.im.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.dalvilio.trends.PublishActivity;

class ContactPublishClickListener implements View.OnClickListener {
    final ContactFragment fragment;

    ContactPublishClickListener(ContactFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.startActivity(new Intent(fragment.getActivity(), PublishActivity.class));
    }
}
