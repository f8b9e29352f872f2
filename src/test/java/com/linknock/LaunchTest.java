/*
 * Checks that the launcher entry of the app resolves to the login screen and that the login form
 * shows on it. The package manager is asked which activity answers a MAIN/LAUNCHER intent in the
 * app's own package, and the answer must be LoginActivity. That same class is then built by
 * reflection through Robolectric's full setup. Its content tree is printed with dump, and the
 * phone, password and button views are checked.
 */
package com.linknock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalvilio.im.imlib.IMApplication;
import com.dalvilio.im.ui.activity.LoginActivity;
import com.linknock.im.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the app as Android does, pointed at the stand-in backend: the manifest's Application, then its launcher activity; prints the first screen. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launcherShowsLoginForm() throws Exception {
        TestBackend.setUp(); // the app pointed at the stand-in backend
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric builds the Application from the manifest, so this fails if the manifest's
        // application entry is not the IM one.
        assertTrue(app instanceof IMApplication);
        // setPackage limits resolution to this app, so a launcher activity from another package
        // can never be picked.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo launcher = app.getPackageManager().resolveActivity(main, 0);
        assertEquals(LoginActivity.class.getName(), launcher.activityInfo.name);

        // Loading the resolved name with Class.forName starts whatever the manifest declares
        // rather than a hard-coded class. Passing main makes the launcher intent the activity's
        // getIntent().
        Activity activity = Robolectric.buildActivity(Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), main).setup().get();
        // android.R.id.content is the parent of the layout given to setContentView, so the
        // printout starts at the screen's own views and leaves out the window decor.
        System.out.println(dump(activity.getWindow().getDecorView().findViewById(android.R.id.content), ""));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.login_phone).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.login_password).getVisibility());
        // Unlike the visibility checks above, isShown also requires every ancestor to be visible.
        assertTrue(activity.findViewById(R.id.login_button).isShown());
    }

    /** The shown views of a screen, one a line, with their text. */
    public static String dump(View view, String indent) {
        // A hidden view hides its whole subtree, so returning empty here drops its children as
        // well. Every printed line is therefore a view whose ancestors are all visible.
        if (!view.isShown()) {
            return "";
        }
        StringBuilder out = new StringBuilder(indent).append(view.getClass().getSimpleName());
        // Views without an id report NO_ID, and getResourceEntryName would throw
        // Resources.NotFoundException for it.
        if (view.getId() != View.NO_ID) {
            out.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
        }
        // EditText and Button extend TextView, so input fields print both their current text and
        // their hint, for example an empty field as its class, id, "" and then the hint in
        // brackets.
        if (view instanceof TextView) {
            out.append(" \"").append(((TextView) view).getText()).append('"');
            CharSequence hint = ((TextView) view).getHint();
            if (hint != null) {
                out.append(" (").append(hint).append(')');
            }
        }
        out.append('\n');
        if (view instanceof ViewGroup) {
            // Each level of the tree adds two spaces, so depth reads as indentation.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(dump(((ViewGroup) view).getChildAt(i), indent + "  "));
            }
        }
        return out.toString();
    }
}
