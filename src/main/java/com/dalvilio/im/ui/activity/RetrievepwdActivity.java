/*
 * Password-reset screen in two steps, with one layout to verify the phone by SMS code and one to
 * enter a new password. The title, both layouts and the inputs are package-visible so the separate
 * click listeners and response handlers can switch steps and read values. phoneNumber and smsCode
 * are fields so they can outlive the first step.
 */
package com.dalvilio.im.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dalvilio.im.ui.report.SmsCountDownTimer;
import com.linknock.im.R;

public class RetrievepwdActivity extends Activity {
    EditText phoneEdit;
    EditText smsCodeEdit;
    EditText newPasswordEdit;
    EditText confirmPasswordEdit;
    TextView getCodeButton;
    SmsCountDownTimer countDownTimer;
    /**
     * Both response handlers are made once with the activity and reused for every request.
     */
    final RetrievepwdSmsResponseHandler verifyCodeHandler = new RetrievepwdSmsResponseHandler(this);
    final RetrievepwdResetResponseHandler resetPasswordHandler = new RetrievepwdResetResponseHandler(this);
    String phoneNumber;
    String smsCode;
    TextView titleText;
    /**
     * verifyLayout and resetLayout are the two step containers that the listeners show and hide.
     */
    View verifyLayout;
    View resetLayout;
    private View backView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_retrievepwd);
        titleText = (TextView) findViewById(R.id.retrieve_title);
        verifyLayout = findViewById(R.id.retrieve_step_one);
        resetLayout = findViewById(R.id.retrieve_step_two);
        phoneEdit = (EditText) findViewById(R.id.retrieve_phone);
        smsCodeEdit = (EditText) findViewById(R.id.retrieve_sms_code);
        getCodeButton = (TextView) findViewById(R.id.retrieve_get_code);
        newPasswordEdit = (EditText) findViewById(R.id.retrieve_new_password);
        confirmPasswordEdit = (EditText) findViewById(R.id.retrieve_confirm_password);
        backView = findViewById(R.id.retrieve_back);

        backView.setOnClickListener(new RetrievepwdBackClickListener(this));
        getCodeButton.setOnClickListener(new PhoneSubmitClickListener(this));
        findViewById(R.id.retrieve_next).setOnClickListener(new CodeVerifyClickListener(this));
        findViewById(R.id.retrieve_submit).setOnClickListener(new NewPasswordClickListener(this));
    }

    @Override
    public void onBackPressed() {
        // Hardware back does whatever the on-screen back button's listener does, so both behave
        // alike, for example stepping back instead of closing.
        backView.performClick();
    }
}
