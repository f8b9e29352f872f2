/*
 * Validates the phone and SMS code fields of RetrievepwdActivity, stores both values on the
 * activity, and swaps the verify layout for the reset layout. NewPasswordClickListener later reads
 * the stored values to reset the password.
 */
package com.dalvilio.im.ui.activity;

import android.view.View;
import android.widget.Toast;

class CodeVerifyClickListener implements View.OnClickListener {
    final RetrievepwdActivity activity;

    CodeVerifyClickListener(RetrievepwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Checks run in order, so an empty phone field is reported before an empty code field, and
        // only one toast shows per click.
        if (activity.phoneEdit.getEditableText().toString().isEmpty()) {
            Toast.makeText(activity, "手机号码不能为空", Toast.LENGTH_SHORT).show();
        } else if (activity.smsCodeEdit.getEditableText().toString().isEmpty()) {
            Toast.makeText(activity, "短信验证码不能为空", Toast.LENGTH_SHORT).show();
        } else {
            // The timer exists only after PhoneSubmitClickListener has sent a code. Cancelling it
            // and then calling onFinish stops the countdown and runs its finish step at once,
            // before the screen changes.
            if (activity.countDownTimer != null) {
                activity.countDownTimer.cancel();
                activity.countDownTimer.onFinish();
            }
            //保存验证码和手机号，切换到重置密码页面
            activity.smsCode = activity.smsCodeEdit.getEditableText().toString();
            activity.phoneNumber = activity.phoneEdit.getEditableText().toString();

            activity.titleText.setText("重置密码");
            activity.verifyLayout.setVisibility(View.GONE);
            activity.resetLayout.setVisibility(View.VISIBLE);
        }
    }
}
