/*
 * Shows the About screen titled 关于, with the right button hidden, a protocol link, and the app
 * name followed by " V" and the installed versionName from the package manager.
 */
package com.dalvilio.trends;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.linknock.im.R;

public class AboutActivity extends BaseTitleActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		initTitleBar();
		titleText.setText("关于");
		rightButton.setVisibility(View.GONE);
		findViewById(R.id.about_protocol).setOnClickListener(new ProtocolLinkListener(this));
		try {
			String version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
			((TextView) findViewById(R.id.about_version)).setText(getString(R.string.app_name) + " V" + version);
		} catch (PackageManager.NameNotFoundException e) {
			// If the lookup throws, the version line keeps the layout's own text.
			e.printStackTrace();
		}
	}
}
