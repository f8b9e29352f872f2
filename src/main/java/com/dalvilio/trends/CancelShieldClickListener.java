/*
 * On click, asks the server to remove relation type 2 between the current user and the user shown
 * on MyPageActivity; CancelShieldResponseHandler handles the reply.
 */
package com.dalvilio.trends;

import android.view.View;

import com.dalvilio.im.data.user.CurrentUserHolder;
import com.dalvilio.trends.net.TrendsApi;

class CancelShieldClickListener implements View.OnClickListener
{
    final MyPageActivity activity;
    
    CancelShieldClickListener(final MyPageActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(final View view) {
        TrendsApi.changeUserRelation(CurrentUserHolder.getInstance().getUserId(), this.activity.userId, TrendsApi.operationRemove, 2, new CancelShieldResponseHandler(this));
    }
}
