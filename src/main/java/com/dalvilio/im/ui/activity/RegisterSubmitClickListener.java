/*
 * Checks the registration form and sends the register request with gender, nickname, phone, SMS
 * code, password and avatar path; the reply goes to activity.registerHandler.
 */
package com.dalvilio.im.ui.activity;

import android.view.View;
import android.widget.Toast;

import com.dalvilio.trends.net.TrendsApi;
import com.linknock.im.R;

import java.io.FileNotFoundException;

class RegisterSubmitClickListener implements View.OnClickListener {
    final RegisterActivity activity;

    RegisterSubmitClickListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Fields are checked in the order nickname, phone, SMS code, password, and only the first
        // empty one is reported; with both nickname and password empty, only the nickname toast
        // shows.
        if (activity.nicknameInput.getEditableText().toString().isEmpty()) {
            Toast.makeText(activity, "昵称不能为空", Toast.LENGTH_SHORT).show();
        } else if (activity.phoneInput.getEditableText().toString().isEmpty()) {
            Toast.makeText(activity, "手机号码不能为空", Toast.LENGTH_SHORT).show();
        } else if (activity.smsCodeInput.getEditableText().toString().isEmpty()) {
            Toast.makeText(activity, "短信验证码不能为空", Toast.LENGTH_SHORT).show();
        } else if (activity.passwordInput.getEditableText().toString().isEmpty()) {
            Toast.makeText(activity, "密码不能为空", Toast.LENGTH_SHORT).show();
        } else {
            try {
                // Text is not trimmed, so a field holding only spaces passes the empty checks and
                // is sent as typed.
                TrendsApi.register(activity.gender, activity.nicknameInput.getText().toString(),
                        activity.phoneInput.getText().toString(),
                        activity.smsCodeInput.getText().toString(),
                        activity.passwordInput.getText().toString(),
                        activity.avatarPath, activity.registerHandler);
            } catch (FileNotFoundException e) {
                // register declares FileNotFoundException; when it is thrown, the user sees the
                // same generic failure text the response handlers use.
                e.printStackTrace();
                Toast.makeText(activity, R.string.operator_fail, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
