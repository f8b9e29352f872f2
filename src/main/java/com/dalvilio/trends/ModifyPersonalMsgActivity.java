/*
 * Single-field editor whose mode comes from the "enter" int extra, with title and hint also taken
 * from the intent. The right text saves or sends through ModifyPersonalMsgSaveListener, and a
 * ModifyPersonalMsgHandler is created up front and kept in responseHandler.
 */
package com.dalvilio.trends;

import android.os.Bundle;
import android.text.InputFilter;
import android.widget.EditText;

import com.linknock.im.R;

/**
 * One text field: nickname (enter 1), account number (2), signature (3) or a greeting to "fid" (4).
 */
public class ModifyPersonalMsgActivity extends BaseTitleActivity {
	static final String TAG = "ModifyPersonalMsgActivity";

	int editType;
	EditText contentEdit;
	ModifyPersonalMsgHandler responseHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_personal_msg);
		initTitleBar();
		// Defaults to 0 when the extra is missing, which matches none of the special cases below.
		editType = getIntent().getIntExtra("enter", 0);
		responseHandler = new ModifyPersonalMsgHandler(this);
		titleText.setText(getIntent().getStringExtra("title"));
		contentEdit = (EditText) findViewById(R.id.modify_content);
		contentEdit.setHint(getIntent().getStringExtra("hint"));
		// Mode 3 caps input at 30 characters. Mode 4 labels the button "发送", and every other mode
		// gets "保存".
		if (editType == 3) {
			contentEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(30) });
		}
		rightText.setText(editType == 4 ? "发送" : "保存");
		rightText.setOnClickListener(new ModifyPersonalMsgSaveListener(this));
	}
}
