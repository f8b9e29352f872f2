/*
 * Opens the image grid for the tapped album folder, passing that folder's image list and name and
 * the chat user id, all looked up by position in activity.folders.
 */
package com.dalvilio.im.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;


class PickPhotoItemClickListener implements AdapterView.OnItemClickListener {
    final PickPhotoActivity activity;

    PickPhotoItemClickListener(PickPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity, ImageGridActivity.class);
        intent.putExtra("imagelist", activity.folders.get(position).images);
        intent.putExtra("name", activity.folders.get(position).folderName);
        intent.putExtra("chat_user_id", activity.chatUserId);
        activity.startActivity(intent);
        // The picker reports RESULT_OK and finishes right after starting the grid, so it does not
        // stay on the back stack behind it.
        activity.setResult(Activity.RESULT_OK, null);
        activity.finish();
    }
}
