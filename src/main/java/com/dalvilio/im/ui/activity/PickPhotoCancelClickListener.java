/*
 * Closes the album picker when cancel is tapped, reporting RESULT_OK with no data and playing the
 * album exit animation.
 */
package com.dalvilio.im.ui.activity;

import android.app.Activity;
import android.view.View;

import com.linknock.im.R;

class PickPhotoCancelClickListener implements View.OnClickListener {
    final PickPhotoActivity activity;

    PickPhotoCancelClickListener(PickPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.setResult(Activity.RESULT_OK, null);
        activity.finish();
        // Called after finish so that the exit transition applies to this closing activity.
        activity.overridePendingTransition(R.anim.tt_stay, R.anim.tt_album_exit);
    }
}
