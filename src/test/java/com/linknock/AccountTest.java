/*
 * Drives the login, register, password-reset, agreement and interest screens under Robolectric
 * against TestBackend, checking toasts, the intents each screen starts, saved preferences and the
 * user the backend returns after a login. Every test starts from a freshly set up backend and no
 * IM session, builds each next activity from the intent the previous one started, and waits for
 * background answers with TestBackend.await.
 */
package com.linknock;

import static com.linknock.TestBackend.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.dalvilio.im.imlib.IMConnectionManager;
import com.dalvilio.im.imlib.IMLoginManager;
import com.dalvilio.im.ui.activity.FavoriteSelectActivity;
import com.dalvilio.im.ui.activity.LoginActivity;
import com.dalvilio.im.ui.activity.MainActivity;
import com.dalvilio.im.ui.activity.ProtocolActivity;
import com.dalvilio.im.ui.activity.RegisterActivity;
import com.dalvilio.im.ui.activity.RetrievepwdActivity;
import com.linknock.TestBackend.Account;
import com.dalvilio.trends.SearchCommunityActivity;
import com.linknock.im.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import backend.Backend;

/** Start, log in, register, reset a password, the agreement, interests. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Static and never reset here, so each newPhone call within one run gives a number no earlier
     * call gave.
     */
    private static int phones;

    @Before
    public void setUp() {
        TestBackend.setUp();
        IMConnectionManager.getInstance().disconnect(); // no login left over from another test
        IMConnectionManager.getInstance().release();
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start, resume and visible, so its views are
        // attached and can be clicked and read at once.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Clears the toast record first, so the wait only ends on a toast shown after this click; that
     * toast's text is returned for the caller to compare.
     */
    private static String click(Activity a, int id) {
        ShadowToast.reset();
        a.findViewById(id).performClick();
        await("answer", () -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    private static String newPhone() {
        // Pre-increment makes the first number 13900000001: %08d pads the counter to eight digits
        // after 139, eleven digits in all.
        return String.format("139%08d", ++phones);
    }

    private static LoginActivity loginScreen(boolean fullScreen) {
        // full_screen true opens the plain form; false opens the splash, which logs in with the
        // saved account, as the first test shows.
        return start(LoginActivity.class, new Intent().putExtra("full_screen", fullScreen));
    }

    /**
     * With an account saved in the default preferences, the form only fills in the phone and
     * starts no login, while the splash logs in by itself, finishes and starts MainActivity.
     */
    @Test
    public void startLogsInWithTheSavedAccountUnlessTheFormIsAsked() throws Exception {
        Account me = TestBackend.join("自动", "阳光花园小区");
        // commit writes at once, so the saved account is there before either login screen reads
        // it.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("account", me.phone).putString("password", TestBackend.PASSWORD).commit();

        LoginActivity form = loginScreen(true);
        // -1: opening the form started no login.
        assertEquals(-1, IMLoginManager.getInstance().getLoginStatus());
        assertTrue(form.findViewById(R.id.login_form).isShown());
        assertEquals(me.phone, ((TextView) form.findViewById(R.id.login_phone)).getText().toString());

        LoginActivity splash = loginScreen(false);
        assertTrue(splash.findViewById(R.id.login_progress).isShown());
        await("main screen", () -> splash.isFinishing());
        // getNextStartedActivity takes the intent off the queue, so it can be read only once.
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertEquals(me.uid, IMConnectionManager.getInstance().getLoginId());
    }

    /**
     * The switch finishes the splash and restarts the login screen with full_screen true.
     */
    @Test
    public void useTheFormSwitchRestartsWithThePlainForm() {
        LoginActivity login = loginScreen(false);
        login.findViewById(R.id.login_full_screen).performClick();
        assertTrue(login.isFinishing());
        assertTrue(shadowOf(login).getNextStartedActivity().getBooleanExtra("full_screen", false));
    }

    /**
     * A registered account without a community logs in through the form: the next screen is
     * community search with its uid, and phone and password are kept in the default preferences.
     */
    @Test
    public void logInByHandSavesTheAccountAndOpensTheCommunityStepWithoutCommunity() throws Exception {
        Account me = TestBackend.register("手动");
        LoginActivity login = loginScreen(true);
        type(login, R.id.login_phone, me.phone);
        type(login, R.id.login_password, TestBackend.PASSWORD);
        login.findViewById(R.id.login_button).performClick();
        await("main screen", () -> login.isFinishing());
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(SearchCommunityActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(me.uid, next.getStringExtra("uid"));
        assertEquals(me.phone, PreferenceManager.getDefaultSharedPreferences(login).getString("account", null));
        assertEquals(TestBackend.PASSWORD, PreferenceManager.getDefaultSharedPreferences(login).getString("password", null));
    }

    /**
     * Empty phone and then empty password get their own toasts, a wrong password gets the server
     * failure and keeps the form, a tap outside hides the keyboard, the clear buttons empty both
     * fields, and a saved account still logs in after the failure.
     */
    @Test
    public void loginRefusesEmptyFieldsAndShowsTheWrongPasswordError() throws Exception {
        Account me = TestBackend.register("错误");
        LoginActivity login = loginScreen(true);
        assertEquals(login.getString(R.string.login_phone_empty), click(login, R.id.login_button));
        type(login, R.id.login_phone, me.phone);
        assertEquals(login.getString(R.string.login_password_empty), click(login, R.id.login_button));
        // Still -1: both empty-field checks stopped before any request.
        assertEquals(-1, IMLoginManager.getInstance().getLoginStatus());

        type(login, R.id.login_password, "wrong");
        // Reset by hand because this login comes from the editor action, which click() does not
        // cover.
        ShadowToast.reset();
        ((TextView) login.findViewById(R.id.login_password)).onEditorAction(R.id.login); // the IME's login key
        await("error", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(login.getString(R.string.login_msg_server_failed), ShadowToast.getTextOfLatestToast());
        assertTrue(login.findViewById(R.id.login_form).isShown());
        assertFalse(login.isFinishing());

        InputMethodManager keyboard = (InputMethodManager) login.getSystemService(Context.INPUT_METHOD_SERVICE);
        keyboard.showSoftInput(login.findViewById(R.id.login_password), 0);
        // A down event at (5, 5) on the page root is a tap outside the fields, which must hide the
        // keyboard.
        login.findViewById(R.id.login_page).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertFalse(shadowOf(keyboard).isSoftInputVisible());
        login.findViewById(R.id.login_clear_password).performClick();
        login.findViewById(R.id.login_clear_phone).performClick();
        assertEquals("", ((TextView) login.findViewById(R.id.login_phone)).getText().toString());
        assertEquals("", ((TextView) login.findViewById(R.id.login_password)).getText().toString());

        assertEquals(-3, IMLoginManager.getInstance().getLoginStatus()); // failed: a saved account logs in by itself
        PreferenceManager.getDefaultSharedPreferences(login).edit()
                .putString("account", me.phone).putString("password", TestBackend.PASSWORD).commit();
        // The splash is built only to start the automatic login; the wait polls the shared login
        // manager until status 1.
        loginScreen(false);
        await("auto login", () -> IMLoginManager.getInstance().getLoginStatus() == 1);
    }

    /**
     * From the login screen to registration: an SMS code is asked for, an avatar comes back from
     * the selector, then gender, nickname, code and password; after one interest is picked,
     * everything the backend stored for the new user is checked.
     */
    @Test
    public void registerWithAvatarAndGenderThenInterests() throws Exception {
        LoginActivity login = loginScreen(true);
        login.findViewById(R.id.login_register).performClick();
        // Register is started for a result, so its intent comes from the for-result queue.
        RegisterActivity reg = start(RegisterActivity.class, shadowOf(login).getNextStartedActivityForResult().intent);
        String phone = newPhone();
        type(reg, R.id.reg_phone, phone);
        // The code request's success toast begins with this text.
        assertTrue(click(reg, R.id.reg_sms_button).startsWith("短信已发送"));
        TextView smsButton = (TextView) reg.findViewById(R.id.reg_sms_button);
        assertFalse(smsButton.isEnabled());
        assertEquals("121s", smsButton.getText().toString());

        // A 200 x 200 PNG in the cache folder serves as the picked avatar; the try block closes
        // the stream before the path is used.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "me.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        reg.findViewById(R.id.reg_avatar).performClick();
        IntentForResult selector = shadowOf(reg).getNextStartedActivityForResult();
        ArrayList<String> chosen = new ArrayList<String>();
        chosen.add(picture.getPath());
        // Feeds back the selector's answer: a list of one path under select_result, with
        // RESULT_OK.
        shadowOf(reg).receiveResult(selector.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", chosen));

        reg.findViewById(R.id.reg_radio_female).performClick();
        type(reg, R.id.reg_nickname, "新邻居");
        // Backend.smsCode reads the code issued for this phone, so the right one is typed.
        type(reg, R.id.reg_sms_code, Backend.smsCode(phone));
        type(reg, R.id.reg_password, "pw123");
        reg.findViewById(R.id.reg_submit).performClick();
        await("interests", () -> shadowOf(reg).peekNextStartedActivityForResult() != null);
        IntentForResult interests = shadowOf(reg).getNextStartedActivityForResult();
        // Request code 2 is the interests step opened from registration.
        assertEquals(2, interests.requestCode);

        FavoriteSelectActivity pick = start(FavoriteSelectActivity.class, interests.intent);
        ((GridView) pick.findViewById(R.id.favorite_grid)).performItemClick(null, 2, 2);
        pick.findViewById(R.id.favorite_submit).performClick(); // not logged in yet: the uid stands for the token
        await("saved", () -> pick.isFinishing());
        // 101 is the code returned after saving; skipping returns 100, as the last test shows.
        assertEquals(101, shadowOf(pick).getResultCode());
        // The result is handed to the register screen by hand, which then starts community search
        // with the phone as uname.
        shadowOf(reg).receiveResult(interests.intent, 101, null);
        Intent community = shadowOf(reg).getNextStartedActivity();
        assertEquals(SearchCommunityActivity.class.getName(), community.getComponent().getClassName());
        assertEquals(phone, community.getStringExtra("uname"));

        // 1 means the login worked; it also loads the current user read below.
        assertEquals(1, TestBackend.login(phone, "pw123"));
        assertEquals(1, IMConnectionManager.getInstance().getCurrentUser().getSex());
        assertEquals("新邻居", IMConnectionManager.getInstance().getCurrentUser().getNickName());
        assertFalse(IMConnectionManager.getInstance().getCurrentUser().getAvatarUrl().isEmpty());
        // Grid position 2 was clicked and interest 3 is stored: ids run one above positions, as in
        // the last test where id 2 checks position 1.
        assertArrayEquals(new int[] {3}, IMConnectionManager.getInstance().getCurrentUser().getInterest());
    }

    /**
     * Each bad input gets its toast in turn: empty phone, malformed phone, a phone already
     * registered, empty nickname, a code never asked for, then a wrong code; no interests step is
     * started.
     */
    @Test
    public void registerRefusesBadInputAndShowsTheServerErrors() throws Exception {
        Account taken = TestBackend.register("已注册");
        RegisterActivity reg = start(RegisterActivity.class, new Intent());
        assertEquals("手机号码不能为空", click(reg, R.id.reg_sms_button));
        type(reg, R.id.reg_phone, "2381234567");
        assertEquals("您填写的手机号码不正确，请填写正确的手机号码", click(reg, R.id.reg_sms_button));

        type(reg, R.id.reg_phone, taken.phone);
        assertEquals("您填写的手机号码已经被注册，请重新输入或直接登录", click(reg, R.id.reg_sms_button));
        TextView smsButton = (TextView) reg.findViewById(R.id.reg_sms_button);
        assertTrue(smsButton.isEnabled()); // the countdown was stopped
        assertEquals(reg.getString(R.string.reget_verify_code), smsButton.getText().toString());
        assertEquals(0xFFFFFFFF, smsButton.getCurrentTextColor());

        assertEquals("昵称不能为空", click(reg, R.id.reg_submit));
        type(reg, R.id.reg_nickname, "甲");
        String phone = newPhone();
        type(reg, R.id.reg_phone, phone);
        // No code has been asked for this new phone yet, so the server answers that none was sent.
        type(reg, R.id.reg_sms_code, "000000");
        type(reg, R.id.reg_password, "pw");
        assertEquals("没有得到短信验证码，请先获取短信验证码", click(reg, R.id.reg_submit));
        click(reg, R.id.reg_sms_button);
        String code = Backend.smsCode(phone);
        // Chooses a code other than the issued one, whatever it is, so the wrong-code error is
        // certain.
        type(reg, R.id.reg_sms_code, code.equals("000000") ? "111111" : "000000");
        assertEquals("您输入的短信验证码不正确，请重新输入", click(reg, R.id.reg_submit));
        assertNull(shadowOf(reg).getNextStartedActivityForResult());
    }

    /**
     * Resets the password through both steps of the retrieve screen, then shows the old password
     * fails and the new one logs in.
     */
    @Test
    public void resetAForgottenPasswordThenLogInWithIt() throws Exception {
        Account me = TestBackend.register("忘记");
        LoginActivity login = loginScreen(true);
        login.findViewById(R.id.login_forget_password).performClick();
        // Forgot password starts its screen normally, not for a result.
        RetrievepwdActivity reset = start(RetrievepwdActivity.class, shadowOf(login).getNextStartedActivity());
        type(reset, R.id.retrieve_phone, me.phone);
        assertTrue(click(reset, R.id.retrieve_get_code).startsWith("短信已发送"));
        type(reset, R.id.retrieve_sms_code, Backend.smsCode(me.phone));
        reset.findViewById(R.id.retrieve_next).performClick();
        assertEquals("重置密码", ((TextView) reset.findViewById(R.id.retrieve_title)).getText().toString());
        assertTrue(reset.findViewById(R.id.retrieve_step_two).isShown());
        assertFalse(reset.findViewById(R.id.retrieve_step_one).isShown());

        type(reset, R.id.retrieve_new_password, "newpw");
        type(reset, R.id.retrieve_confirm_password, "newpx");
        assertEquals("两次输入的密码不相同", click(reset, R.id.retrieve_submit));
        type(reset, R.id.retrieve_confirm_password, "newpw");
        assertEquals("密码重置成功", click(reset, R.id.retrieve_submit));
        assertTrue(reset.isFinishing());

        // -3 is the failed login status: the old password no longer works.
        assertEquals(-3, TestBackend.login(me.phone, TestBackend.PASSWORD));
        assertEquals(1, TestBackend.login(me.phone, "newpw"));
        // the phone, codes and passwords of registering and resetting went over TLS only
        assertTrue(Collections.disjoint(TestBackend.setUp().plainCalls(),
                List.of("imGetVerifyCode", "imRegister", "imRetrievePwdGetVerifyCode", "imResetPassword")));
    }

    /**
     * An unregistered phone is refused and leaves the code button enabled; on a new screen the
     * submit with an unissued code gets the wrong-code error; back then returns to step one, and
     * only the back button closes.
     */
    @Test
    public void resetShowsItsErrorsAndBackGoesOneStepBack() throws Exception {
        RetrievepwdActivity reset = start(RetrievepwdActivity.class, new Intent());
        type(reset, R.id.retrieve_phone, newPhone());
        assertEquals("您填写的手机号码没有注册", click(reset, R.id.retrieve_get_code));
        assertTrue(reset.findViewById(R.id.retrieve_get_code).isEnabled());

        Account me = TestBackend.register("验证码");
        RetrievepwdActivity again = start(RetrievepwdActivity.class, new Intent());
        type(again, R.id.retrieve_phone, me.phone);
        type(again, R.id.retrieve_sms_code, "123456");
        again.findViewById(R.id.retrieve_next).performClick(); // no code asked for on this screen: no timer yet
        type(again, R.id.retrieve_new_password, "x");
        type(again, R.id.retrieve_confirm_password, "x");
        assertEquals("您输入的验证码不正确，请重新输入", click(again, R.id.retrieve_submit));

        // System back on step two returns to step one rather than closing.
        again.onBackPressed();
        assertTrue(again.findViewById(R.id.retrieve_step_one).isShown());
        assertEquals(again.getString(R.string.retrievepws_title), ((TextView) again.findViewById(R.id.retrieve_title)).getText().toString());
        assertFalse(again.isFinishing());
        again.findViewById(R.id.retrieve_back).performClick();
        assertTrue(again.isFinishing());
    }

    /**
     * Opens the agreement from the register screen, checks its text is shown, and closes it with
     * its own back button.
     */
    @Test
    public void readTheAgreementFromRegistration() {
        RegisterActivity reg = start(RegisterActivity.class, new Intent());
        reg.findViewById(R.id.reg_protocol).performClick();
        ProtocolActivity protocol = start(ProtocolActivity.class, shadowOf(reg).getNextStartedActivity());
        assertTrue(((TextView) protocol.findViewById(R.id.protocol_text)).getText().toString().contains("邻里敲敲"));
        assertTrue(protocol.findViewById(R.id.protocol_text).isShown());
        protocol.findViewById(R.id.protocol_back).performClick();
        assertTrue(protocol.isFinishing());
    }

    /**
     * With need_back_action and interest {2}, position 1 starts checked and the button reads as
     * back; adding position 0 and saving stores {1, 2}. Without those extras it reads as skip, and
     * a pick followed by skip returns 100 and keeps the stored interests.
     */
    @Test
    public void pickInterestsFromPersonalInfoAndSkipKeepsThem() throws Exception {
        Account me = TestBackend.loginNewUser("兴趣");
        Intent intent = new Intent().putExtra("uid", me.uid).putExtra("interest", new int[] {2})
                .putExtra("need_back_action", true);
        FavoriteSelectActivity pick = start(FavoriteSelectActivity.class, intent);
        GridView grid = (GridView) pick.findViewById(R.id.favorite_grid);
        assertTrue(grid.isItemChecked(1));
        assertEquals(pick.getString(R.string.favorite_back), ((TextView) pick.findViewById(R.id.favorite_skip)).getText().toString());
        grid.performItemClick(null, 0, 0);
        pick.findViewById(R.id.favorite_submit).performClick();
        await("saved", () -> pick.isFinishing());
        assertEquals(101, shadowOf(pick).getResultCode());
        assertArrayEquals(new int[] {1, 2}, IMConnectionManager.getInstance().getCurrentUser().getInterest());

        FavoriteSelectActivity skip = start(FavoriteSelectActivity.class, new Intent().putExtra("uid", me.uid));
        assertEquals(pick.getString(R.string.favorite_skip), ((TextView) skip.findViewById(R.id.favorite_skip)).getText().toString());
        ((GridView) skip.findViewById(R.id.favorite_grid)).performItemClick(null, 5, 5);
        skip.findViewById(R.id.favorite_skip).performClick();
        assertEquals(100, shadowOf(skip).getResultCode());
        // A new login reloads the user from the backend, so the check reads what the server kept
        // after the skip.
        assertEquals(1, TestBackend.login(me.phone, TestBackend.PASSWORD));
        assertArrayEquals(new int[] {1, 2}, IMConnectionManager.getInstance().getCurrentUser().getInterest());
    }
}
