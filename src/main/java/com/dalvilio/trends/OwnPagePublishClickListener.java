/*
 * Replaces MyPageActivity with PublishActivity: the page is finished and the publish screen is
 * started from its context.
 */
package com.dalvilio.trends;

import android.content.Intent;
import android.view.View;

class OwnPagePublishClickListener implements View.OnClickListener {
    final MyPageActivity activity;

    OwnPagePublishClickListener(final MyPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        this.activity.finish();
        this.activity.startActivity(new Intent(this.activity, PublishActivity.class));
    }
}
