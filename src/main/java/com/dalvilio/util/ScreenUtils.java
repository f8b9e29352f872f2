/*
 * Keeps one lazily made instance holding the DisplayMetrics of the application's resources, read
 * once, and answers screen width and dp-to-pixel conversion from them.
 */
package com.dalvilio.util;

import android.content.Context;
import android.util.DisplayMetrics;

public class ScreenUtils {

    private static ScreenUtils instance;

    private DisplayMetrics metrics;

    private ScreenUtils(Context context) {
        metrics = context.getResources().getDisplayMetrics();
    }

    public static ScreenUtils getInstance(Context context) {
        if (instance == null) {
            instance = new ScreenUtils(context.getApplicationContext());
        }
        return instance;
    }

    public int getScreenWidth() {
        return metrics.widthPixels;
    }

    public int dip2px(int dp) {
        // Rounds to nearest: 3 dp at density 1.5 gives (int) (4.5 + 0.5) = 5.
        return (int) (dp * metrics.density + 0.5f);
    }
}
