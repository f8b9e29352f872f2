/*
 * Saves the notification switch under the notify key of the settings activity's shared preferences
 * each time it is toggled.
 */
package com.dalvilio.trends;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

class NotifyCheckListener implements CompoundButton.OnCheckedChangeListener {

    final LCSettingsActivity activity;

    NotifyCheckListener(LCSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView,
                                 boolean isChecked) {
        SharedPreferences.Editor editor = activity.preferences.edit();
        editor.putBoolean("notify", isChecked);
        // commit writes synchronously, and logout later clears this key.
        editor.commit();
    }
}
