/*
 * Saves the sound switch under the sound key of the settings activity's shared preferences on each
 * toggle; commit writes synchronously on the calling thread.
 */
package com.dalvilio.trends;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

class SoundCheckListener implements CompoundButton.OnCheckedChangeListener {

    final LCSettingsActivity activity;

    SoundCheckListener(LCSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView,
                                 boolean isChecked) {
        SharedPreferences.Editor editor = activity.preferences.edit();
        editor.putBoolean("sound", isChecked);
        editor.commit();
    }
}
