/*
 * Feedback screen with a content field and a contact field. The right-hand button is hidden, and
 * the title bar's submit text is wired to FeedbackSubmitListener, which receives this activity.
 */
package com.dalvilio.trends;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.linknock.im.R;

public class LCFeedbackActivity extends BaseTitleActivity {
	EditText contentInput;
	EditText contactInput;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lc_feedback);
		initTitleBar();
		titleText.setText("意见反馈");
		rightButton.setVisibility(View.GONE);
		rightText.setText(R.string.submit);
		rightText.setOnClickListener(new FeedbackSubmitListener(this));
		contentInput = (EditText) findViewById(R.id.feedback_content);
		contactInput = (EditText) findViewById(R.id.feedback_contact);
	}
}
