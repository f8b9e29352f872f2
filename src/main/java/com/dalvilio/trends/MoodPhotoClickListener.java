/*
 * Opens the photo pager on the avatar of the tapped mood's author by wrapping that single image in
 * a new MoodBean.
 */
package com.dalvilio.trends;

import android.content.Intent;
import android.view.View;

import com.dalvilio.trends.bean.MoodBean;

class MoodPhotoClickListener implements View.OnClickListener {

    final MoodAdapter adapter;
    private final int position;

    MoodPhotoClickListener(MoodAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent();
        MoodBean mood = new MoodBean();
        // A one-element image array combined with picpostion 0 makes the pager open on the avatar
        // itself.
        mood.setImg(new String[]{"/avatar" + adapter.moods.get(position).getUser().getHeadimage()});
        i.putExtra("picpostion", 0);
        i.putExtra("mood", mood);
        i.setClass(adapter.context, PhotoPagerActvity.class);
        adapter.context.startActivity(i);
    }
}
