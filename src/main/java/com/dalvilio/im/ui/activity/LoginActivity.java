package com.dalvilio.im.ui.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.dalvilio.im.log.Logger;
import com.linknock.im.R;

public class LoginActivity extends Activity {
    final Logger logger = Logger.getLogger(LoginActivity.class);
    Pair<String, String> loginInfo;
    InputMethodManager inputMethodManager;
    EditText phoneEdit;
    EditText passwordEdit;
    private View loginForm;
    private View progressView;
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        phoneEdit = (EditText) findViewById(R.id.login_phone);
        passwordEdit = (EditText) findViewById(R.id.login_password);
        loginForm = findViewById(R.id.login_form);
        progressView = findViewById(R.id.login_progress);
        findViewById(R.id.login_page).setOnTouchListener(new LoginTouchListener(this));
        findViewById(R.id.login_button).setOnClickListener(new LoginButtonClickListener(this));
        findViewById(R.id.login_clear_phone).setOnClickListener(new LoginClearPhoneClickListener(this));
        findViewById(R.id.login_clear_password).setOnClickListener(new LoginClearPasswordClickListener(this));
        findViewById(R.id.login_full_screen).setOnClickListener(new LoginFullScreenClickListener(this));
        passwordEdit.setOnEditorActionListener(new LoginEditorActionListener(this));

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        String account = preferences.getString("account", null);
        String password = preferences.getString("password", null);
        if (account != null && password != null) {
            loginInfo = new Pair<String, String>(account, password);
            phoneEdit.setText(account);
        }
        if (!getIntent().getBooleanExtra("full_screen", false)) {
            handler.post(new LoginAutoLoginRunnable(this));
        }
    }

    void attemptLogin() {
        String phone = phoneEdit.getText().toString().trim();
        String password = passwordEdit.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(this, R.string.login_phone_empty, Toast.LENGTH_SHORT).show();
            phoneEdit.requestFocus();
            return;
        }
        if (TextUtils.isEmpty(password)) {
            Toast.makeText(this, R.string.login_password_empty, Toast.LENGTH_SHORT).show();
            passwordEdit.requestFocus();
            return;
        }
        loginInfo = new Pair<String, String>(phone, password);
        updateLoginState(1, 0);
    }

    void updateLoginState(int state, int errorCode) {
        if (state == 1) {
            loginForm.setVisibility(View.GONE);
            progressView.setVisibility(View.VISIBLE);
        } else {
            loginForm.setVisibility(View.VISIBLE);
            progressView.setVisibility(View.GONE);
        }
    }
}
