/*
 * Checked-change listener for the settings activity whose callback is empty, so toggling its
 * switch saves nothing and changes no state.
 */
package com.dalvilio.trends;

import android.widget.CompoundButton;

class NoOpCheckedListener implements CompoundButton.OnCheckedChangeListener {

    final LCSettingsActivity activity;

    NoOpCheckedListener(LCSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView,
                                 boolean isChecked) {
    }
}
