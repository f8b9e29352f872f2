/*
 * Toggles the main expandable panel of the settings screen the same way
 * SecondarySettingsExpandListener does: a visible panel collapses with the normal arrow, and any
 * other state expands it with the show arrow.
 */
package com.dalvilio.trends;

import android.view.View;

import com.linknock.im.R;

class SettingsExpandListener implements View.OnClickListener {

    final LCSettingsActivity activity;

    SettingsExpandListener(LCSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        if (activity.expandPanel.getVisibility() == View.VISIBLE) {
            activity.expandArrow.setImageResource(R.drawable.trends_expand_normal);
            activity.expandPanel.setVisibility(View.GONE);
        } else {
            activity.expandArrow.setImageResource(R.drawable.trends_expand_show);
            activity.expandPanel.setVisibility(View.VISIBLE);
        }
    }
}
