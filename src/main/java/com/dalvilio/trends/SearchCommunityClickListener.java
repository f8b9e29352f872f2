/*
 * Opens SearchCommunityActivity for the current user, passing the user id as "uid". Unlike
 * SearchCommunityFinishClickListener, it sets no need_finish flag.
 */
package com.dalvilio.trends;

import android.content.Intent;
import android.view.View;

import com.dalvilio.im.data.user.CurrentUserHolder;

class SearchCommunityClickListener implements View.OnClickListener {
    final MyCommunityActivity activity;

    SearchCommunityClickListener(final MyCommunityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        final Intent intent = new Intent(this.activity, SearchCommunityActivity.class);
        intent.putExtra("uid", CurrentUserHolder.getInstance().getUserId());
        this.activity.startActivity(intent);
    }
}
