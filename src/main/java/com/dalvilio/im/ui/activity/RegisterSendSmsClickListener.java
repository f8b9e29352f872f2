/*
 * Validates the phone number on the registration form, then requests an SMS verification code and
 * starts a countdown on the SMS button. The reply goes to the activity's smsResponseHandler.
 */
package com.dalvilio.im.ui.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.Toast;

import com.dalvilio.im.ui.report.SmsCountDownTimer;
import com.dalvilio.trends.net.TrendsApi;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class RegisterSendSmsClickListener implements View.OnClickListener {
    final RegisterActivity activity;

    RegisterSendSmsClickListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.phoneInput.getEditableText().toString().isEmpty()) {
            Toast.makeText(activity, "手机号码不能为空", Toast.LENGTH_SHORT).show();
        } else {
            // The number must be exactly 11 digits starting with 1; the anchors make find() match
            // the whole text, so 12 digits or a leading 2 are rejected.
            Pattern pattern = Pattern.compile("^(1)\\d{10}$");
            Matcher matcher = pattern.matcher(activity.phoneInput.getEditableText().toString());
            if (matcher.find()) {
                TrendsApi.getVerifyCode(activity.phoneInput.getEditableText().toString(), activity.smsResponseHandler);
                // Each valid tap replaces activity.smsTimer with a new timer, and the response
                // handler cancels that same field when the request fails.
                activity.smsTimer = new SmsCountDownTimer(activity.smsButton, Color.parseColor("#FFFFFF"), Color.parseColor("#1BA1E2"));
                activity.smsTimer.start();
            } else {
                Toast.makeText(activity, "您填写的手机号码不正确，请填写正确的手机号码", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
