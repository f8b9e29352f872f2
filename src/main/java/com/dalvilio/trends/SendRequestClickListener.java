package com.dalvilio.trends;

import android.view.View;

import com.dalvilio.im.data.user.CurrentUserHolder;
import com.dalvilio.trends.net.TrendsApi;

class SendRequestClickListener implements View.OnClickListener
{
    final MyPageActivity activity;
    
    SendRequestClickListener(final MyPageActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(final View view) {
        TrendsApi.changeUserRelation(CurrentUserHolder.getInstance().getUserId(), this.activity.userId, 2, 2, new SendRequestResponseHandler(this));
    }
}
