/*
 * Shows the avatar full-screen: it wraps the avatar as a MoodBean with one image, whose path is
 * "/avatar" plus the activity's avatar value, and starts PhotoPagerActvity at picture index 0.
 */
package com.dalvilio.trends;

import android.content.Intent;
import android.view.View;

import com.dalvilio.trends.bean.MoodBean;

class MyPageAvatarClickListener implements View.OnClickListener
{
    final MyPageActivity activity;
    
    MyPageAvatarClickListener(final MyPageActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(final View view) {
        final Intent intent = new Intent();
        final MoodBean moodBean = new MoodBean();
        moodBean.setImg(new String[] { "/avatar" + this.activity.avatar });
        intent.putExtra("picpostion", 0);
        intent.putExtra("mood", moodBean);
        intent.setClass(this.activity, PhotoPagerActvity.class);
        this.activity.startActivity(intent);
    }
}
