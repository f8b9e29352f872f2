/*
 * Steps back through the two-stage password recovery screen. From the verify stage it closes the
 * activity; from the reset stage it restores the recovery title and shows the verify stage again.
 */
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
        if (activity.verifyLayout.getVisibility() == View.VISIBLE) {
            activity.finish();
        } else {
            activity.titleText.setText(R.string.retrievepws_title);
            activity.resetLayout.setVisibility(View.GONE);
            activity.verifyLayout.setVisibility(View.VISIBLE);
        }
    }
}
