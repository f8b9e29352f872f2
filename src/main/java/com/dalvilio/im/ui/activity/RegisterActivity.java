/*
 * Registration form with nickname, phone, SMS code, password, gender and avatar, where each
 * behaviour lives in a separate listener that gets this activity. The listeners share state
 * through the package-visible fields. The inputs, timer and handlers are read and written from
 * outside, and uid, uname and password are handed on later. onActivityResult takes two results:
 * request 0 brings back a picked photo for the avatar, and request 2 marks the end of interest
 * selection and goes on to community search.
 */
package com.dalvilio.im.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dalvilio.im.ui.report.SmsCountDownTimer;
import com.dalvilio.im.util2.FileSaver;
import com.dalvilio.trends.SearchCommunityActivity;
import com.linknock.im.R;

public class RegisterActivity extends Activity {
    EditText nicknameInput;
    EditText phoneInput;
    EditText smsCodeInput;
    EditText passwordInput;
    ScrollView scrollView;
    TextView smsButton;
    SmsCountDownTimer smsTimer;
    /**
     * One handler instance is made per activity and reused for every SMS-code request.
     */
    final RegisterSmsCodeResponseHandler smsResponseHandler = new RegisterSmsCodeResponseHandler(this);
    final RegisterResponseHandler registerHandler = new RegisterResponseHandler(this);
    int gender = 0; // reg_radio_male is checked at first
    /**
     * Set only after a compressed copy of the picked photo has been saved, and null until then.
     */
    String avatarPath;
    /**
     * uid, uname and password are passed to SearchCommunityActivity once request 2 returns, with
     * uid turned into a String.
     */
    int uid;
    String uname;
    String password;
    private ImageView avatarView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        scrollView = (ScrollView) findViewById(R.id.reg_scroll);
        nicknameInput = (EditText) findViewById(R.id.reg_nickname);
        phoneInput = (EditText) findViewById(R.id.reg_phone);
        smsCodeInput = (EditText) findViewById(R.id.reg_sms_code);
        passwordInput = (EditText) findViewById(R.id.reg_password);
        smsButton = (TextView) findViewById(R.id.reg_sms_button);
        avatarView = (ImageView) findViewById(R.id.reg_avatar);

        avatarView.setOnClickListener(new RegisterAvatarClickListener(this));
        findViewById(R.id.reg_back).setOnClickListener(new RegisterBackClickListener(this));
        ((RadioGroup) findViewById(R.id.reg_gender)).setOnCheckedChangeListener(new RegisterGenderChangeListener(this));
        nicknameInput.setOnFocusChangeListener(new RegisterScrollTopFocusListener(this));
        phoneInput.setOnFocusChangeListener(new RegisterPhoneFocusListener(this));
        smsCodeInput.setOnFocusChangeListener(new RegisterScrollTopFocusListener(this));
        passwordInput.setOnFocusChangeListener(new RegisterPasswordFocusListener(this));
        passwordInput.setOnEditorActionListener(new RegisterEditorActionListener(this));
        findViewById(R.id.reg_protocol).setOnClickListener(new RegisterProtocolClickListener(this));
        smsButton.setOnClickListener(new RegisterSendSmsClickListener(this));
        findViewById(R.id.reg_submit).setOnClickListener(new RegisterSubmitClickListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 0 is the photo picker, and the data must carry a "select_result" list of which
        // only the first path is used.
        if (requestCode == 0 && resultCode == RESULT_OK && data != null) {
            String path = FileSaver.saveCompressedImage(data.getStringArrayListExtra("select_result").get(0));
            // FileSaver returns null when saving fails, and the old avatar then stays in place.
            if (path != null) {
                avatarPath = path;
                avatarView.setImageBitmap(BitmapFactory.decodeFile(path));
            }
        } else if (requestCode == 2) {
            // 兴趣选择之后(保存或跳过), 加入社区
            startActivity(new Intent(this, SearchCommunityActivity.class).putExtra("uid", Integer.toString(uid))
                    .putExtra("uname", uname).putExtra("password", password));
            // The result code is not checked, so saving and skipping both lead here, and the
            // register screen is closed behind the new one.
            finish();
        }
    }
}
