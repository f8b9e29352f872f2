/*
 * Opens the personal page screen for the current user, passing that user's id under the "fid"
 * extra.
 */
package com.dalvilio.im.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.dalvilio.im.data.user.CurrentUserHolder;
import com.dalvilio.trends.MyPageActivity;

class MyPageClickListener implements View.OnClickListener {
    final MyFragment fragment;

    MyPageClickListener(MyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), MyPageActivity.class);
        // The id is read from the current-user holder at click time, so it follows whoever is
        // logged in then.
        intent.putExtra("fid", CurrentUserHolder.getInstance().getUserId());
        fragment.startActivity(intent);
    }
}
