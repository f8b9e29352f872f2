/*
 * Routes clicks on the title-bar right text of the comment screen to the activity's comment
 * submission; clicks from any other view id are ignored.
 */
package com.dalvilio.trends;

import android.view.View;

import com.linknock.im.R;

class CommentRightClickListener implements View.OnClickListener {

    final CommentActivity activity;

    CommentRightClickListener(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.right_txt:
                activity.submitComment();
                break;
            default:
                break;
        }
    }
}
