/*
 * Opens the collection screen from the "my" page with a plain intent and no extras.
 */
package com.dalvilio.im.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.dalvilio.trends.MyCollectActivity;

class MyCollectClickListener implements View.OnClickListener {
    final MyFragment fragment;

    MyCollectClickListener(MyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.startActivity(new Intent(fragment.getActivity(), MyCollectActivity.class));
    }
}
