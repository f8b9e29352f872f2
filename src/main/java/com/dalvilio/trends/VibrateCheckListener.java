/*
 * Saves the vibrate switch under the vibrate key of the settings activity's shared preferences on
 * each toggle, committed synchronously; logout clears this key along with the rest.
 */
package com.dalvilio.trends;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

class VibrateCheckListener implements CompoundButton.OnCheckedChangeListener {

    final LCSettingsActivity activity;

    VibrateCheckListener(LCSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView,
                                 boolean isChecked) {
        SharedPreferences.Editor editor = activity.preferences.edit();
        editor.putBoolean("vibrate", isChecked);
        editor.commit();
    }
}
