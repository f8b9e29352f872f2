// Stands in for the status bar tint library's StatusBarTint (com.tint.statusbar): colours the window's status bar.
package com.tint.statusbar;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarTint {
    private final Window window;
    private boolean statusBarEnabled;

    public StatusBarTint(Activity activity) {
        this.window = activity.getWindow();
    }

    public void setStatusBarEnabled(boolean enabled) {
        statusBarEnabled = enabled;
    }

    /** The stand-in tints the status bar only; the navigation bar keeps the system's colour. */
    public void setNavigationBarEnabled(boolean enabled) {
    }

    public void setStatusBarColor(int color) {
        if (statusBarEnabled) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        }
    }
}
