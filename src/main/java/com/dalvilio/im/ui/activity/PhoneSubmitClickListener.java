/*
 * Requests an SMS code for password recovery. It first checks that the phone field is non-empty
 * and is 11 digits starting with 1. It then starts a countdown on the get-code button and calls
 * TrendsApi.retrieveVerifyCode with the activity's verifyCodeHandler.
 */
package com.dalvilio.im.ui.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.Toast;

import com.dalvilio.im.ui.report.SmsCountDownTimer;
import com.dalvilio.trends.net.TrendsApi;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class PhoneSubmitClickListener implements View.OnClickListener {
    final RetrievepwdActivity activity;

    PhoneSubmitClickListener(RetrievepwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.phoneEdit.getEditableText().toString().isEmpty()) {
            Toast.makeText(activity, "手机号码不能为空", Toast.LENGTH_SHORT).show();
        } else {
            //正则表达式
            Pattern pattern = Pattern.compile("^(1)\\d{10}$");
            Matcher matcher = pattern.matcher(activity.phoneEdit.getEditableText().toString());
            if (matcher.find()) {
                // The timer is stored on the activity so CodeVerifyClickListener can cancel it,
                // and each new valid click replaces that reference. The countdown starts before
                // the request is sent.
                activity.countDownTimer = new SmsCountDownTimer(activity.getCodeButton, Color.parseColor("#FFFFFF"), Color.parseColor("#1BA1E2"));
                activity.countDownTimer.start();//发送验证码
                TrendsApi.retrieveVerifyCode(activity.phoneEdit.getEditableText().toString(), activity.verifyCodeHandler);
            } else {
                Toast.makeText(activity, "您填写的手机号码不正确，请填写正确的手机号码", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
