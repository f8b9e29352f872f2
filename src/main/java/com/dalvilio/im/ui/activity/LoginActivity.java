/*
 * Logs a user in to the IM service. The typed phone and password, or an account saved in the
 * default SharedPreferences, become loginInfo, and updateLoginState(1) hides the form, shows the
 * progress view and calls IMLoginManager.login. The login-result broadcast reaches onAction, which
 * maps result 0 to state 2 and any other to state 3. State 2 saves the account and opens community
 * search for a user whose depart id is "0", else MainActivity, then finishes; state 3 restores the
 * form and toasts a message chosen by error code. With a saved account, onRefresh starts an
 * automatic login.
 */
package com.dalvilio.im.ui.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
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

import com.dalvilio.im.imlib.IMConnectionManager;
import com.dalvilio.im.imlib.IMLoginManager;
import com.dalvilio.im.imlib.manager.IMServiceManager;
import com.dalvilio.im.log.Logger;
import com.dalvilio.im.ui.report.ActionOwner;
import com.dalvilio.im.ui.report.IMActionListener;
import com.dalvilio.im.entity.User;
import com.dalvilio.trends.SearchCommunityActivity;
import com.linknock.im.R;

import java.util.Collections;

public class LoginActivity extends Activity implements IMActionListener {
    final Logger logger = Logger.getLogger(LoginActivity.class);
    /**
     * first is the account or phone, second the password; it must be set before
     * updateLoginState(1) runs, and state 2 saves exactly these values.
     */
    Pair<String, String> loginInfo;
    InputMethodManager inputMethodManager;
    EditText phoneEdit;
    EditText passwordEdit;
    private View loginForm;
    private View progressView;
    private final Handler handler = new Handler();
    private final ActionOwner imServiceConnector = new ActionOwner();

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
        findViewById(R.id.login_forget_password).setOnClickListener(new LoginRetrievePwdClickListener(this));
        findViewById(R.id.login_register).setOnClickListener(new LoginRegisterClickListener(this));
        passwordEdit.setOnEditorActionListener(new LoginEditorActionListener(this));

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        String account = preferences.getString("account", null);
        String password = preferences.getString("password", null);
        // Both values must be saved for an automatic login; only the account is put in the form,
        // never the password.
        if (account != null && password != null) {
            loginInfo = new Pair<String, String>(account, password);
            phoneEdit.setText(account);
        }
        // Only ACTION_LOGIN_RESULT reaches onAction; this activity is both the owner of the
        // binding and its listener.
        imServiceConnector.connect(this, Collections.singletonList(IMConnectionManager.ACTION_LOGIN_RESULT), this);
    }

    @Override
    protected void onDestroy() {
        imServiceConnector.disconnect(this);
        super.onDestroy();
    }

    /** The IM service is bound: log in with the saved account unless the form was asked for. */
    @Override
    public void onRefresh() {
        // MainActivity's logout passes "full_screen" false, so that path still logs in
        // automatically when onCreate found a saved account.
        if (loginInfo != null && !getIntent().getBooleanExtra("full_screen", false)) {
            handler.post(new LoginAutoLoginRunnable(this));
        }
    }

    @Override
    public void onAction(String action, Intent data, BroadcastReceiver receiver) {
        // The progress view is visible only from state 1 until a result, so it doubles as the
        // in-progress flag.
        if (progressView.getVisibility() != View.VISIBLE) {
            return; // not a login of this screen
        }
        // A missing extra reads as -1, which counts as a failure (state 3).
        int result = data.getIntExtra(IMConnectionManager.EXTRA_LOGIN_RESULT, -1);
        updateLoginState(result == 0 ? 2 : 3, result);
    }

    void attemptLogin() {
        // The phone is trimmed, but the password is taken exactly as typed, spaces included.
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
        // loginInfo is replaced before state 1, so the login uses, and a later success saves, the
        // values just entered.
        loginInfo = new Pair<String, String>(phone, password);
        updateLoginState(1, 0);
    }

    /** state 1: logging in with loginInfo; 2: logged in; 3: failed with errorCode (IMConnectionManager.LOGIN_ERROR_*). */
    void updateLoginState(int state, int errorCode) {
        if (state == 1) {
            loginForm.setVisibility(View.GONE);
            progressView.setVisibility(View.VISIBLE);
            // The outcome arrives later as a broadcast to onAction, not as the result of this
            // call.
            IMLoginManager.getInstance().login(loginInfo.first, loginInfo.second);
        } else if (state == 2) {
            // The account is saved only after a successful login.
            IMServiceManager.getInstance(this).saveAccount(loginInfo.first, loginInfo.second);
            User user = IMConnectionManager.getInstance().getCurrentUser();
            // 还没有加入社区的帐号先去加入社区
            Intent intent = "0".equals(user.getDepartId()) ? new Intent(this, SearchCommunityActivity.class)
                    .putExtra("uid", user.getUserId()).putExtra("uname", loginInfo.first).putExtra("password", loginInfo.second)
                    : new Intent(this, MainActivity.class);
            // NEW_TASK with CLEAR_TOP starts the next screen and clears activities above it;
            // finish() then removes the login screen so Back does not return to it.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        } else {
            loginForm.setVisibility(View.VISIBLE);
            progressView.setVisibility(View.GONE);
            // Any code other than the four known ones, including -1, keeps the unexpected-error
            // message.
            int tip = R.string.login_error_unexpected;
            if (errorCode == IMConnectionManager.LOGIN_ERROR_CONNECT_LOGIN_SERVER) {
                tip = R.string.connect_login_server_failed;
            } else if (errorCode == IMConnectionManager.LOGIN_ERROR_MSG_SERVER_ADDRS) {
                tip = R.string.req_msg_server_addrs_failed;
            } else if (errorCode == IMConnectionManager.LOGIN_ERROR_CONNECT_MSG_SERVER) {
                tip = R.string.connect_msg_server_failed;
            } else if (errorCode == IMConnectionManager.LOGIN_ERROR_LOGIN_MSG_SERVER) {
                tip = R.string.login_msg_server_failed;
            }
            Toast.makeText(this, tip, Toast.LENGTH_SHORT).show();
        }
    }
}
