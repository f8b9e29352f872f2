/*
 * Drives a resend-code text for about two minutes. Each tick disables the TextView and shows the
 * whole seconds left, and finishing re-enables it with the retry string. The colors are optional,
 * and 0 means the current text color is left unchanged.
 */
package com.dalvilio.im.ui.report;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.linknock.im.R;

/**
 * 重新获取验证码倒计时
 */
public class SmsCountDownTimer extends CountDownTimer {
    private int retryTextRes;
    private int activeColor;
    private int disabledColor;

    private TextView textView;

    /**
     * @param textView            显示验证码倒计时文本
     */
    public SmsCountDownTimer(TextView textView) {
        // The total is 60 * 2 * 1000 + 1000 = 121000 ms, with a tick every 1000 ms.
        super(60 * 2 * 1000 + 1000, 1000);
        this.textView = textView;
        this.retryTextRes = R.string.reget_verify_code;
    }

    /**
     * @param textView            显示验证码倒计时文本
     * @param activeColor         可点击文字颜色
     * @param disabledColor       不可点击文字颜色
     */
    public SmsCountDownTimer(TextView textView, int activeColor, int disabledColor) {
        this(textView);
        this.activeColor = activeColor;
        this.disabledColor = disabledColor;
    }

    @Override
    public void onFinish() {
        // Only the three-argument constructor sets the colors, so the one-argument form skips both
        // color changes.
        if (activeColor != 0) {
            this.textView.setTextColor(activeColor);
        }

        textView.setText(retryTextRes);
        textView.setEnabled(true);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (disabledColor != 0) {
            this.textView.setTextColor(disabledColor);
        }

        textView.setEnabled(false);
        // Integer division truncates, so 119600 ms remaining shows as "119s".
        textView.setText(millisUntilFinished / 1000 + "s");
    }
}
