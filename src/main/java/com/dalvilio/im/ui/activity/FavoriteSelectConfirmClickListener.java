package com.dalvilio.im.ui.activity;

import android.view.View;

class FavoriteSelectConfirmClickListener implements View.OnClickListener {
    final FavoriteSelectActivity activity;

    FavoriteSelectConfirmClickListener(FavoriteSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setResult(100);
        activity.finish();
    }
}
