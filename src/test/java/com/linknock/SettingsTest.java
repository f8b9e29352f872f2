/*
 * Exercises the settings screen and the screens it opens under Robolectric, with TestBackend
 * standing behind the network calls. Each test builds a screen, clicks its views and reads back
 * shared preferences, toasts, dialogs, started intents or what the backend recorded. open()
 * follows a click to the activity it starts and builds that activity from the same intent.
 * settings() is called again to show values come from saved preferences rather than the first
 * instance. The crash test swaps the default uncaught-exception handler and restores it in
 * finally, and the last test checks two utility classes directly.
 */
package com.linknock;

import static com.linknock.TestBackend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalvilio.im.entity.StringPair;
import com.dalvilio.im.imlib.IMConnectionManager;
import com.dalvilio.im.imlib.IMLoginManager;
import com.dalvilio.im.imlib.manager.IMServiceManager;
import com.dalvilio.im.ui.activity.LoginActivity;
import com.dalvilio.im.ui.activity.MainActivity;
import com.dalvilio.im.util2.CrashHandler;
import com.dalvilio.im.util2.FileSaver;
import com.dalvilio.im.util2.IndexComparator;
import com.dalvilio.im.util2.Md5Util;
import com.dalvilio.im.ui.activity.ProtocolActivity;
import com.dalvilio.trends.AboutActivity;
import com.dalvilio.trends.LCFeedbackActivity;
import com.dalvilio.trends.LCSettingsActivity;
import com.dalvilio.trends.NotDisturbActivity;
import com.dalvilio.trends.ui.custmeview.WheelView;
import com.linknock.im.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import backend.Backend;

/** Settings, do-not-disturb, feedback, update check, about, logout, crash report. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Returned by TestBackend.setUp; tests use it to set the offered release and to read submitted
     * feedback.
     */
    private Backend backend;
    private Application app;
    /**
     * Default shared preferences of the test's application, where the settings screens save their
     * choices.
     */
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        backend = TestBackend.setUp();
        app = RuntimeEnvironment.getApplication();
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
    }

    /**
     * A fresh instance on each call, so its state comes only from what earlier instances saved.
     */
    private static LCSettingsActivity settings() {
        return Robolectric.buildActivity(LCSettingsActivity.class).setup().get();
    }

    /** Clicks the view and builds the screen it starts. */
    private static <T extends Activity> T open(Activity from, int viewId, Class<T> screen) {
        // Fails if the click starts another screen, then builds the expected one from the started
        // intent so its extras carry over.
        from.findViewById(viewId).performClick();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void switchesPanelsAndNotDisturbPeriodAreSaved() {
        LCSettingsActivity screen = settings();
        View panel = screen.findViewById(R.id.settings_expand_panel);
        // The expand panel starts hidden and its header toggles it.
        assertEquals(View.GONE, panel.getVisibility());
        screen.findViewById(R.id.settings_expand_header).performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
        CompoundButton notify = screen.findViewById(R.id.settings_notify);
        // Notifications default to on; the three clicks turn notify, sound and vibrate off, and
        // each change is saved at once with no save button.
        assertTrue(notify.isChecked());
        notify.performClick();
        screen.findViewById(R.id.settings_sound).performClick();
        screen.findViewById(R.id.settings_vibrate).performClick();
        assertFalse(prefs.getBoolean("notify", true));
        assertFalse(prefs.getBoolean("sound", true));
        screen.findViewById(R.id.settings_expand_header).performClick();
        assertEquals(View.GONE, panel.getVisibility());
        screen.findViewById(R.id.settings_secondary_header).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.settings_secondary_panel).getVisibility());

        LCSettingsActivity again = settings();
        // The second screen starts with all three unchecked, read back from preferences.
        assertFalse(((CompoundButton) again.findViewById(R.id.settings_notify)).isChecked());
        assertFalse(((CompoundButton) again.findViewById(R.id.settings_sound)).isChecked());
        assertFalse(((CompoundButton) again.findViewById(R.id.settings_vibrate)).isChecked());

        NotDisturbActivity notDisturb = open(again, R.id.settings_not_disturb, NotDisturbActivity.class);
        // Do-not-disturb is switched on and the wheels set to hours 23 and 7 before right_txt
        // saves them.
        notDisturb.findViewById(R.id.not_disturb_switch).performClick();
        ((WheelView) notDisturb.findViewById(R.id.not_disturb_start)).setValue(23);
        ((WheelView) notDisturb.findViewById(R.id.not_disturb_end)).setValue(7);
        notDisturb.findViewById(R.id.right_txt).performClick();
        assertTrue(notDisturb.isFinishing());
        assertTrue(prefs.getBoolean("notdisturb", false));
        // Worked case: hour 23 is stored as "23:00" and hour 7 as "07:00", the hour padded to two
        // digits with ":00" appended.
        assertEquals("23:00", prefs.getString("notdisturb_start_time", null));
        assertEquals("07:00", prefs.getString("notdisturb_end_time", null));

        // Built without an intent, this copy can only get the period from preferences.
        NotDisturbActivity reopened = Robolectric.buildActivity(NotDisturbActivity.class).setup().get();
        assertTrue(((CompoundButton) reopened.findViewById(R.id.not_disturb_switch)).isChecked());
        assertEquals("23:00", ((WheelView) reopened.findViewById(R.id.not_disturb_start)).getSeletedItem());
    }

    @Test
    public void feedbackNeedsBothFieldsThenIsSentAndThanked() throws Exception {
        TestBackend.Account me = TestBackend.loginNewUser("反馈者");
        LCFeedbackActivity screen = open(settings(), R.id.settings_feedback, LCFeedbackActivity.class);
        View submit = screen.findViewById(R.id.right_txt);
        // Missing content is reported first; missing contact is reported only once content is
        // filled.
        submit.performClick();
        assertEquals("请输入您要反馈的内容", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.feedback_content)).setText("希望增加夜间模式");
        submit.performClick();
        assertEquals("请输入您的联系方式", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.feedback_contact)).setText("me@example.com");
        submit.performClick();
        await("feedback sent", screen::isFinishing);
        assertEquals("非常感谢您的反馈，我们将尽快改进。", ShadowToast.getTextOfLatestToast());
        // The backend keeps feedback as a pipe-joined line: the sender's uid, 1, the contact and
        // the content.
        assertTrue(backend.feedback().contains(me.uid + "|1|me@example.com|希望增加夜间模式"));
    }

    @Test
    public void updateIsOfferedDownloadedAndInstallPrompted() throws Exception {
        TestBackend.loginNewUser("更新者");
        // Mounted external storage lets the download be written to a file.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The offered release has versionCode 2, above the installed 1, so the check must offer
        // it.
        backend.setRelease(app.getPackageName(), 2, "http://www.service.example/AppService/upload/apk/linknock-2.apk", "修复已知问题");
        LCSettingsActivity screen = settings();
        screen.findViewById(R.id.settings_update).performClick();
        await("update dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("发现新版本", shadowOf(offer).getTitle().toString());
        assertTrue(shadowOf(offer).getMessage().toString().contains("修复已知问题"));
        // Accepting starts the download, shown in a second dialog with a progress bar.
        offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        AlertDialog download = ShadowAlertDialog.getLatestAlertDialog();
        ProgressBar progress = download.findViewById(R.id.update_progress);
        // A one-element array because the lambda may only capture effectively final locals, yet
        // must hand the started intent out.
        Intent[] install = new Intent[1];
        await("install prompt", () -> (install[0] = shadowOf(screen).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // The apk is saved under the last segment of the release URL and holds the 10 KiB the
        // backend serves for it.
        File apk = new File(install[0].getData().getPath());
        assertEquals("linknock-2.apk", apk.getName());
        assertEquals(10 * 1024, apk.length());
        // The bar must stand at 99 or more by the time the install prompt is started.
        assertTrue(progress.getProgress() >= 99);
        await("download dialog closed", () -> !download.isShowing());
    }

    /** The installed version (versionCode 1) is compared with the release: no offer when they are equal. */
    @Test
    public void currentVersionGetsNoOffer() throws Exception {
        TestBackend.loginNewUser("已最新");
        // Same versionCode as installed, so the answer is a message rather than an offer.
        backend.setRelease(app.getPackageName(), 1, "http://www.service.example/AppService/upload/apk/linknock-1.apk", "无");
        settings().findViewById(R.id.settings_update).performClick();
        await("answer", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("已是最新版本！", shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void aboutShowsVersion() {
        AboutActivity about = open(settings(), R.id.settings_about, AboutActivity.class);
        // The protocol link on the about screen must open ProtocolActivity.
        assertEquals("邻里敲敲 V1.0", ((TextView) about.findViewById(R.id.about_version)).getText().toString());
        open(about, R.id.about_protocol, ProtocolActivity.class);
    }

    @Test
    public void logoutEndsSessionAndShowsLoginWithoutAutoLogin() throws Exception {
        TestBackend.Account me = TestBackend.loginNewUser("退出者");
        // A saved account is stored so the test can show logout removes it.
        IMServiceManager.getInstance(app).saveAccount(me.phone, TestBackend.PASSWORD);
        // MainActivity is built first because logout must finish it and start the login screen
        // from it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LCSettingsActivity screen = settings();
        screen.findViewById(R.id.settings_logout).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
        // -1 is the status after logout, and it must still be -1 once the login screen has run,
        // proving it did not log in again by itself.
        assertEquals(-1, IMLoginManager.getInstance().getLoginStatus());
        assertNull(IMConnectionManager.getInstance().getCurrentUser());
        assertNull(prefs.getString("account", null));
        assertTrue(main.isFinishing());
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, login.findViewById(R.id.login_form).getVisibility());
        // The phone field is empty and the form visible, so nothing was filled in from the cleared
        // account.
        assertEquals("", ((TextView) login.findViewById(R.id.login_phone)).getText().toString());
        assertEquals(-1, IMLoginManager.getInstance().getLoginStatus());
    }

    /** The handler IMApplication installs writes the crash to its file, sends it, then passes it on to the system's,
     *  from the main thread and from a worker thread without a Looper. */
    @Test
    public void crashIsWrittenToFileAndSentAsFeedback() throws Exception {
        // CrashHandler is expected to be the default handler already, installed when the
        // application started.
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
        TestBackend.loginNewUser("崩溃者");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        List<Throwable> passedOn = new ArrayList<Throwable>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        File crashLog = new File(FileSaver.storageRoot + "linknock/crash.log");
        try {
            // The recorder is installed before CrashHandler.init, so CrashHandler takes it as the
            // handler it passes crashes on to and passedOn counts each one.
            Thread.setDefaultUncaughtExceptionHandler((t, e) -> passedOn.add(e));
            CrashHandler.init(app);
            // Calling the handler directly stands for a main-thread crash; the log must hold the
            // message and, through the stack trace, this test class.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("boom 42"));
            assertEquals(1, passedOn.size());
            String log = new String(Files.readAllBytes(crashLog.toPath()));
            assertTrue(log.contains("boom 42") && log.contains("SettingsTest"));
            // The worker has no Looper; its uncaught exception goes through the same default
            // handler.
            Thread worker = new Thread(() -> {
                throw new IllegalStateException("boom 43");
            });
            worker.start();
            // join waits for the worker to die, so its crash is handled before the asserts after
            // finally.
            worker.join();
        } finally {
            // The earlier handler is put back even if an assert fails, so later tests keep the
            // application's own handler.
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        assertEquals(2, passedOn.size());
        assertTrue(new String(Files.readAllBytes(crashLog.toPath())).contains("boom 43"));
        for (String boom : new String[] {"boom 42", "boom 43"}) {
            // Both crashes must reach the backend as kind-2 feedback naming LCCrashHandler and
            // carrying the message; they are sent asynchronously, hence the wait.
            await(boom + " feedback", () -> backend.feedback().stream()
                    .anyMatch(f -> f.contains("|2|LCCrashHandler|") && f.contains(boom)));
        }
    }

    @Test
    public void md5AndIndexOrder() {
        // The expected strings pin Md5Util's exact output: 32 hex digits followed by a fixed
        // five-character tail.
        assertEquals("900150983cd24fb0d6963f7d28e17f72xnMGJ", Md5Util.md5("abc"));
        assertEquals("87e348e31383a19aa282255cd400ccbdxnMGJ", Md5Util.md5("邻里敲敲"));

        List<StringPair> pairs = new ArrayList<StringPair>();
        for (int i = 0; i < 40; i++) {
            // Worked values: i = 0 gives "#", 1 gives "Y", 2 gives "X", 3 gives "#", 27 gives "Y"
            // again; 14 of the 40 values are "#".
            pairs.add(pair(i % 3 == 0 ? "#" : String.valueOf((char) ('Z' - i % 26))));
        }
        IndexComparator comparator = new IndexComparator();
        for (StringPair a : pairs) {
            for (StringPair b : pairs) {
                // Every pair, in both orders, must compare with opposite signs, which
                // Collections.sort relies on.
                assertEquals(Integer.signum(comparator.compare(a, b)), -Integer.signum(comparator.compare(b, a)));
            }
        }
        Collections.shuffle(pairs);
        // Shuffling first makes the result depend on the comparator alone.
        Collections.sort(pairs, comparator);
        List<String> values = new ArrayList<String>();
        for (StringPair p : pairs) {
            values.add(p.getValue());
        }
        List<String> expected = new ArrayList<String>(values);
        // The expected order is plain string order for letters, with every "#" moved to the end.
        Collections.sort(expected, (a, b) -> a.equals("#") == b.equals("#") ? a.compareTo(b) : a.equals("#") ? 1 : -1);
        assertEquals(expected, values);
        // With 14 "#" values at the end, the last two positions must both hold "#".
        assertEquals(Arrays.asList("#", "#"), values.subList(38, 40));
    }

    private static StringPair pair(final String value) {
        // Only getValue is overridden; the comparator is expected to read nothing else from a
        // pair.
        return new StringPair() {
            @Override
            public String getValue() {
                return value;
            }
        };
    }
}
