/*
 * On click, asks the server to remove the viewed user from the current user's blacklist.
 * RelationResponseHandler then updates the relation button and, for a new friend, the cache.
 */
package com.dalvilio.trends;

import android.view.View;

import com.dalvilio.im.data.user.CurrentUserHolder;
import com.dalvilio.trends.net.TrendsApi;

class RemoveFromBlacklistClickListener implements View.OnClickListener
{
    final MyPageActivity activity;
    
    RemoveFromBlacklistClickListener(final MyPageActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(final View view) {
        TrendsApi.removeFromBlacklist(CurrentUserHolder.getInstance().getUserId(), this.activity.userId, new RelationResponseHandler(this));
    }
}
