/*
 * Base activity that sets up a shared title bar and reports page views to MobclickAgent.
 * Subclasses call initTitleBar after their layout is set, because it finds the bar's views by id.
 * It then gives the left text and the left button a FinishClickListener each, and tints the status
 * bar. onResume and onPause send paired page-start and page-end events keyed by the runtime class
 * name, so each subclass is tracked under its own name.
 */
package com.dalvilio.trends;

import android.app.Activity;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import com.linknock.im.R;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.umeng.analytics.MobclickAgent;

public class BaseTitleActivity extends Activity {
    protected Activity activity;
    protected TextView leftText;
    protected ImageView leftButton;
    public ImageView rightButton;
    protected TextView rightText;
    protected TextView titleText;
    protected SystemBarTintManager tintManager;
    protected ImageView notifyButton;

    protected void initTitleBar() {
        this.activity = this;
        this.leftText = (TextView) this.findViewById(R.id.left_txt);
        this.leftButton = (ImageView) this.findViewById(R.id.left_btn);
        this.rightButton = (ImageView) this.findViewById(R.id.right_btn);
        this.titleText = (TextView) this.findViewById(R.id.base_activity_title);
        this.rightText = (TextView) this.findViewById(R.id.right_txt);
        this.notifyButton = (ImageView) this.findViewById(R.id.notify_btn);
        this.leftText.setOnClickListener(new FinishClickListener(this));
        this.leftButton.setOnClickListener(new FinishClickListener(this));

        this.tintManager = new SystemBarTintManager(this);
        this.tintManager.setStatusBarTintEnabled(true);
        this.tintManager.setNavigationBarTintEnabled(true);
        // Fully opaque colour with red 0, green 179 and blue 255.
        this.tintManager.setStatusBarTintColor(Color.argb(255, 0, 179, 255));
    }

    /**
     * Empty hook that subclasses may override; nothing in this class calls it.
     */
    protected void setupExtras() {
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getName());
        MobclickAgent.onPause(this);
    }
    
    @Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(this.getClass().getName());
		MobclickAgent.onResume(this);

	}
}
