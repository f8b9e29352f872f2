/*
 * Closes FavoriteSelectActivity with result code 100, which the caller can tell apart from the 101
 * returned after a saved selection.
 */
package com.dalvilio.im.ui.activity;

import android.view.View;

class FavoriteSelectSkipClickListener implements View.OnClickListener {
    final FavoriteSelectActivity activity;

    FavoriteSelectSkipClickListener(FavoriteSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setResult(100);
        activity.finish();
    }
}
