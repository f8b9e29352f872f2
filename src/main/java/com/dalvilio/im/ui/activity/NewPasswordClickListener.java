/*
 * Checks the reset-password form of RetrievepwdActivity. When both fields are filled and equal, it
 * sends the phone number and SMS code saved by CodeVerifyClickListener, together with the new
 * password, through TrendsApi.resetPassword. The reply goes to the activity's
 * resetPasswordHandler.
 */
package com.dalvilio.im.ui.activity;

import android.view.View;
import android.widget.Toast;

import com.dalvilio.trends.net.TrendsApi;

class NewPasswordClickListener implements View.OnClickListener {
    final RetrievepwdActivity activity;

    NewPasswordClickListener(RetrievepwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.newPasswordEdit.getEditableText().toString().isEmpty()) {
            Toast.makeText(activity, "新密码不能为空", Toast.LENGTH_SHORT).show();
        } else if (activity.confirmPasswordEdit.getEditableText().toString().isEmpty()) {
            Toast.makeText(activity, "确认密码不能为空", Toast.LENGTH_SHORT).show();
        } else {
            // The comparison is exact, so "abc" and "abc " differ. Only one toast appears per
            // click, and an empty new-password field is reported first.
            if (!activity.newPasswordEdit.getEditableText().toString().equals(activity.confirmPasswordEdit.getEditableText().toString())) {
                Toast.makeText(activity, "两次输入的密码不相同", Toast.LENGTH_SHORT).show();
            } else {
                TrendsApi.resetPassword(activity.phoneNumber, activity.smsCode, activity.newPasswordEdit.getEditableText().toString(), activity.resetPasswordHandler);
            }
        }
    }
}
