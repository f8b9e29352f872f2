/*
 * Starts an automatic login when saved login info exists and IMLoginManager reports status -1 or
 * -3, by calling updateLoginState(1, 0) on LoginActivity. Any other status, or no saved info,
 * leaves the screen untouched.
 */
package com.dalvilio.im.ui.activity;

import com.dalvilio.im.imlib.IMLoginManager;

class LoginAutoLoginRunnable implements Runnable {
    final LoginActivity activity;

    LoginAutoLoginRunnable(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.logger.info("login#start auto login");

        // 登录状态为 -1 或 -3 时自动登录
        if (activity.loginInfo != null) {
            int loginStatus = IMLoginManager.getInstance().getLoginStatus();
            if (loginStatus == -1 || loginStatus == -3) {
                activity.updateLoginState(1, 0);
            }
        }
    }
}
