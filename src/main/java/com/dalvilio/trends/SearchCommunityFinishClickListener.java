/*
 * Opens SearchCommunityActivity for the current user with "uid" and with need_finish set to true.
 * Apart from that flag, it sends the same intent as SearchCommunityClickListener.
 */
package com.dalvilio.trends;

import android.content.Intent;
import android.view.View;

import com.dalvilio.im.data.user.CurrentUserHolder;

class SearchCommunityFinishClickListener implements View.OnClickListener {
    final MyCommunityActivity activity;

    SearchCommunityFinishClickListener(final MyCommunityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        final Intent intent = new Intent(this.activity, SearchCommunityActivity.class);
        intent.putExtra("uid", CurrentUserHolder.getInstance().getUserId());
        intent.putExtra("need_finish", true);
        this.activity.startActivity(intent);
    }
}
