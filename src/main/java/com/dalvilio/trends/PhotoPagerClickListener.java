package com.dalvilio.trends;

import android.content.Intent;
import android.view.View;

import com.dalvilio.trends.bean.MoodBean;

class PhotoPagerClickListener implements android.view.View.OnClickListener {
    final MoodInfoActivity activity;
    private final MoodBean mood;

    PhotoPagerClickListener(MoodInfoActivity moodinfoactivity, MoodBean moodbean) {
        activity = moodinfoactivity;
        mood = moodbean;
    }

    public void onClick(View view) {
        Intent intent = new Intent();
        intent.putExtra("picpostion", 0);
        intent.putExtra("mood", mood);
        intent.setClass(activity, com.dalvilio.trends.PhotoPagerActvity.class);
        activity.startActivity(intent);
    }
}
