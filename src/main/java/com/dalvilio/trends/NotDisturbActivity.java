/*
 * Edits do-not-disturb settings in the default SharedPreferences: an on/off switch and start and
 * end times on two wheels, saved by NotDisturbSaveClickListener from the title bar. Stored values
 * are loaded on open; with none stored, the switch is off and the range is 22:00 to 08:00.
 */
package com.dalvilio.trends;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CompoundButton;

import com.dalvilio.trends.ui.custmeview.WheelView;
import com.linknock.im.R;

public class NotDisturbActivity extends BaseTitleActivity {
	SharedPreferences preferences;
	WheelView startTimePicker;
	WheelView endTimePicker;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_not_disturb);
		initTitleBar();
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		titleText.setText("勿扰模式");
		rightButton.setVisibility(View.GONE);
		rightText.setText("保存");
		rightText.setOnClickListener(new NotDisturbSaveClickListener(this));
		CompoundButton notDisturb = (CompoundButton) findViewById(R.id.not_disturb_switch);
		// The checked state is set before the listener is attached, so loading it does not trigger
		// the listener.
		notDisturb.setChecked(preferences.getBoolean("notdisturb", false));
		notDisturb.setOnCheckedChangeListener(new NotDisturbCheckedListener(this));
		startTimePicker = (WheelView) findViewById(R.id.not_disturb_start);
		// Times are stored as strings under these keys, and each wheel is positioned by that
		// string.
		startTimePicker.setSeletedItem(preferences.getString("notdisturb_start_time", "22:00"));
		endTimePicker = (WheelView) findViewById(R.id.not_disturb_end);
		endTimePicker.setSeletedItem(preferences.getString("notdisturb_end_time", "08:00"));
	}
}
