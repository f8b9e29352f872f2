/*
 * Stores the chosen gender on RegisterActivity, read later by the register request: 0 for the male
 * radio button, and 1 for any other checked id, including none.
 */
package com.dalvilio.im.ui.activity;

import android.widget.RadioGroup;

import com.linknock.im.R;

class RegisterGenderChangeListener implements RadioGroup.OnCheckedChangeListener {
    final RegisterActivity activity;

    RegisterGenderChangeListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (group.getCheckedRadioButtonId() == R.id.reg_radio_male) {
            activity.gender = 0;
        } else {
            activity.gender = 1;
        }
    }
}
