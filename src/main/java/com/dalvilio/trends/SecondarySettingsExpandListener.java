/*
 * Toggles the secondary collapsible panel of the settings screen and swaps the arrow icon to
 * match.
 */
package com.dalvilio.trends;

import android.view.View;

import com.linknock.im.R;

class SecondarySettingsExpandListener implements View.OnClickListener {

    final LCSettingsActivity activity;

    SecondarySettingsExpandListener(LCSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The panel's visibility is its only state: a VISIBLE panel collapses to GONE with the
        // normal arrow, and GONE or INVISIBLE both expand it with the show arrow.
        if (activity.secondaryExpandPanel.getVisibility() == View.VISIBLE) {
            activity.secondaryExpandArrow.setImageResource(R.drawable.trends_expand_normal);
            activity.secondaryExpandPanel.setVisibility(View.GONE);
        } else {
            activity.secondaryExpandArrow.setImageResource(R.drawable.trends_expand_show);
            activity.secondaryExpandPanel.setVisibility(View.VISIBLE);
        }
    }
}
