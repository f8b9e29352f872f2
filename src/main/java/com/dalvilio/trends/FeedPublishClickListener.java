/*
 * Opens the publish screen from the community fragment, using the fragment's host activity as the
 * Intent context.
 */
package com.dalvilio.trends;

import android.content.Intent;
import android.view.View;

class FeedPublishClickListener implements View.OnClickListener {

    final CommunityFragment fragment;

    FeedPublishClickListener(CommunityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.startActivity(new Intent(fragment
                .getActivity(), PublishActivity.class));
    }
}
