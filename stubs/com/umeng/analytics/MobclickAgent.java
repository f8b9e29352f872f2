// Stands in for Umeng analytics' MobclickAgent (com.umeng.analytics): no analytics are sent, so it does nothing.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    public static void onPageStart(String page) {
    }

    public static void onPageEnd(String page) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
