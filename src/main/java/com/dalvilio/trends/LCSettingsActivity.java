/*
 * Settings screen. Three switches mirror boolean keys in the default SharedPreferences, and two
 * header rows each toggle a panel with its arrow. The remaining rows open other screens or run
 * actions through listeners that each receive this activity. initViews runs only after preferences
 * is set, because the switches read their saved state from it.
 */
package com.dalvilio.trends;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.linknock.im.R;

public class LCSettingsActivity extends BaseTitleActivity {
	Context context;
	SharedPreferences preferences;
	/**
	 * Arrow and panel pairs are kept as fields so the expand listeners, which get this activity,
	 * can reach both views.
	 */
	ImageView expandArrow;
	View expandPanel;
	ImageView secondaryExpandArrow;
	View secondaryExpandPanel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lc_settings);
		initTitleBar();
		context = this;
		// Must be assigned before initViews, since initSwitch reads stored values through it.
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		initViews();
	}

	private void initViews() {
		titleText.setText("设置");
		rightButton.setVisibility(View.GONE);
		// Each switch starts from its stored value; a key never written shows as on, because
		// initSwitch defaults to true.
		initSwitch(R.id.settings_notify, "notify", new NotifyCheckListener(this));
		initSwitch(R.id.settings_sound, "sound", new SoundCheckListener(this));
		initSwitch(R.id.settings_vibrate, "vibrate", new VibrateCheckListener(this));
		((CompoundButton) findViewById(R.id.settings_noop)).setOnCheckedChangeListener(new NoOpCheckedListener(this));
		expandArrow = (ImageView) findViewById(R.id.settings_expand_arrow);
		expandPanel = findViewById(R.id.settings_expand_panel);
		findViewById(R.id.settings_expand_header).setOnClickListener(new SettingsExpandListener(this));
		secondaryExpandArrow = (ImageView) findViewById(R.id.settings_secondary_arrow);
		secondaryExpandPanel = findViewById(R.id.settings_secondary_panel);
		findViewById(R.id.settings_secondary_header).setOnClickListener(new SecondarySettingsExpandListener(this));
		findViewById(R.id.settings_not_disturb).setOnClickListener(new NotDisturbClickListener(this));
		findViewById(R.id.settings_feedback).setOnClickListener(new OpenFeedbackListener(this));
		findViewById(R.id.settings_black_list).setOnClickListener(new BlackListClickListener(this));
		findViewById(R.id.settings_update).setOnClickListener(new SettingsActionListener(this));
		findViewById(R.id.settings_about).setOnClickListener(new AboutClickListener(this));
		findViewById(R.id.settings_logout).setOnClickListener(new LogoutClickListener(this));
	}

	/**
	 * The checked state is set before the listener is attached, so restoring the saved value does
	 * not fire the listener and write it back.
	 */
	private void initSwitch(int id, String key, CompoundButton.OnCheckedChangeListener listener) {
		CompoundButton button = (CompoundButton) findViewById(id);
		button.setChecked(preferences.getBoolean(key, true));
		button.setOnCheckedChangeListener(listener);
	}
}
