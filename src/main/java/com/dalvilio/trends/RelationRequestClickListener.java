package com.dalvilio.trends;

import android.view.View;

import com.dalvilio.im.data.user.CurrentUserHolder;
import com.dalvilio.trends.net.TrendsApi;

class RelationRequestClickListener implements View.OnClickListener
{
    final MyPageActivity activity;
    
    RelationRequestClickListener(final MyPageActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(final View view) {
        TrendsApi.removeFromBlacklist(CurrentUserHolder.getInstance().getUserId(), this.activity.userId, new RelationResponseHandler(this));
    }
}
