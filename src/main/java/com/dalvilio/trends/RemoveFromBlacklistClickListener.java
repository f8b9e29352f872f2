package com.dalvilio.trends;

import android.view.View;

import com.dalvilio.im.data.login.LoginManager;
import com.dalvilio.trends.net.TrendsApi;

class RemoveFromBlacklistClickListener implements View.OnClickListener
{
    final MyPageActivity activity;
    
    RemoveFromBlacklistClickListener(final MyPageActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(final View view) {
        TrendsApi.removeFromBlacklist(LoginManager.getInstance().getUserId(), this.activity.userId, new RelationResponseHandler(this));
    }
}
