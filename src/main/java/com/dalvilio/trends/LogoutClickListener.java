/*
 * Asks the user to confirm logging out in a Material light dialog built on the settings activity's
 * context. The positive button hands off to LogoutConfirmListener, which performs the logout, and
 * the negative button goes to LogoutCancelListener, which only dismisses.
 */
package com.dalvilio.trends;

import android.app.AlertDialog;
import android.view.ContextThemeWrapper;
import android.view.View;

class LogoutClickListener implements View.OnClickListener {

    final LCSettingsActivity activity;

    LogoutClickListener(LCSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        new AlertDialog.Builder(
                new ContextThemeWrapper(activity.context,
                        android.R.style.Theme_Material_Light_Dialog))
                .setMessage("退出登录后，将不再收到新的消息。下次在本机登录本帐号仍然可以查看过往历史记录，确定退出？")
                .setPositiveButton("确定", new LogoutConfirmListener(this))
                .setNegativeButton("取消", new LogoutCancelListener(this)).show();
    }
}
