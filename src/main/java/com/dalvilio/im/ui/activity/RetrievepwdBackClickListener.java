package com.dalvilio.im.ui.activity;

import android.view.View;

import com.linknock.im.R;

class RetrievepwdBackClickListener implements View.OnClickListener {
    final RetrievepwdActivity activity;

    RetrievepwdBackClickListener(RetrievepwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.stepOneLayout.getVisibility() == View.VISIBLE) {
            activity.finish();
        } else {
            activity.titleView.setText(R.string.retrievepws_title);
            activity.stepTwoLayout.setVisibility(View.GONE);
            activity.stepOneLayout.setVisibility(View.VISIBLE);
        }
    }
}
