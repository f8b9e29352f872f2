/*
 * Handles taps on the row of users who praised a mood, using an options array that runs parallel
 * to the row's items.
 */
package com.dalvilio.trends;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dalvilio.trends.bean.MoodBean;

class MoodLaudItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final MoodInfoActivity activity;
    private final String options[];
    private final MoodBean mood;

    MoodLaudItemClickListener(MoodInfoActivity activity, String[] options, MoodBean mood) {
        this.activity = activity;
        this.options = options;
        this.mood = mood;
    }

    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // An item tagged enterLaudList opens the full praise list with the whole mood. Any other
        // tag opens the profile of the user at the same index of getLaudusers(), so options and
        // the praise user array must stay aligned.
        if (options[position].equals("enterLaudList")) {
            Intent intent = new Intent(activity, com.dalvilio.trends.MoodInfoLaudList.class);
            intent.putExtra("moodBean", mood);
            activity.startActivity(intent);
        } else {
            Intent intent = new Intent(activity, com.dalvilio.trends.MyPageActivity.class);
            intent.putExtra("fid", mood.getLaudusers()[position].getUid());
            activity.startActivity(intent);
        }
    }
}
