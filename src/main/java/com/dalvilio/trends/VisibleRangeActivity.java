/*
 * Lets the user choose between a public and a private post setting. The choice is kept in the
 * static visibleRange (1 public, 0 private), so it outlives this screen and is shared by every
 * reader of the field.
 */
package com.dalvilio.trends;

import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.linknock.im.R;

public class VisibleRangeActivity extends BaseTitleActivity implements
		RadioGroup.OnCheckedChangeListener {
	/**
	 * Static, so the value persists across instances for the life of the process and starts as
	 * public.
	 */
	public static int visibleRange = 1;
	// 公开状态的圆形按钮
	private RadioButton publicButton;
	// 私有状态的圆形按钮
	private RadioButton privateButton;
	// 单选框-用于标识单选的公开或私有状态
	private RadioGroup radioGroup;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_visible_range);
		// 标题栏设置
		initTitleBar();
	}

	@Override
	protected void initTitleBar() {
		// The radio views are bound here rather than in onCreate. This works because onCreate
		// calls initTitleBar after setContentView, so the views exist.
		super.initTitleBar();
		radioGroup = (RadioGroup) findViewById(R.id.radioGroup1);
		radioGroup.setOnCheckedChangeListener(this);
		publicButton = (RadioButton) findViewById(R.id.publicc);
		privateButton = (RadioButton) findViewById(R.id.privatee);
		// Only the private state is set in code; otherwise the checked button comes from the
		// layout. Since the listener is already attached, checking private also runs
		// onCheckedChanged and keeps the value at 0.
		if (visibleRange == 0) {
			publicButton.setChecked(false);
			privateButton.setChecked(true);
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Unknown ids leave visibleRange unchanged.
		switch (checkedId) {
		case R.id.publicc:
			visibleRange = 1;
			return;
		case R.id.privatee:
			visibleRange = 0;
			return;
		default:
			return;
		}
	}
}
