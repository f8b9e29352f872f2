/*
 * Opens the photo pager for a mood on click, passing the whole mood and a start index.
 */
package com.dalvilio.trends;

import android.content.Intent;
import android.view.View;

import com.dalvilio.trends.bean.MoodBean;

class PhotoPagerClickListener implements android.view.View.OnClickListener {
    final MoodInfoActivity activity;
    private final MoodBean mood;

    PhotoPagerClickListener(MoodInfoActivity activity, MoodBean mood) {
        this.activity = activity;
        this.mood = mood;
    }

    public void onClick(View view) {
        Intent intent = new Intent();
        // The start index is always 0, so the pager opens at the first picture whatever view was
        // tapped; the extra key is picpostion as written.
        intent.putExtra("picpostion", 0);
        intent.putExtra("mood", mood);
        intent.setClass(activity, com.dalvilio.trends.PhotoPagerActvity.class);
        activity.startActivity(intent);
    }
}
