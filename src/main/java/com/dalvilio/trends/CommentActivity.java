/*
 * Lets the user write a comment on the mood passed in the intent under "moodBean". The title bar's
 * right text triggers submission through CommentRightClickListener, and the server reply goes to
 * CommentSubmitResponseHandler.
 */
package com.dalvilio.trends;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.dalvilio.im.data.user.CurrentUserHolder;
import com.dalvilio.trends.bean.MoodBean;
import com.dalvilio.trends.net.TrendsApi;
import com.linknock.im.R;

/**
 * @description 评论心情（intent "moodBean"），标题栏"提交"
 */
public class CommentActivity extends BaseTitleActivity {
	Context context;
	private EditText contentEdit;
	private MoodBean mood;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comment);
		initTitleBar();
		context = this;
		// Read here and dereferenced in submitComment, so the launching intent must carry a
		// MoodBean under this key.
		mood = (MoodBean) getIntent().getSerializableExtra("moodBean");
		titleText.setText(R.string.comment_title);
		rightText.setText(R.string.submit);
		rightText.setOnClickListener(new CommentRightClickListener(this));
		contentEdit = (EditText) findViewById(R.id.comment_content);
	}

	void submitComment() {
		String content = contentEdit.getText().toString();
		// Only zero-length text is refused, with an inline error and no request; whitespace-only
		// text is not empty here and is posted.
		if (TextUtils.isEmpty(content)) {
			contentEdit.setError(getString(R.string.nullcontentnotice));
			return;
		}
		// The fourth argument is the replied-to user id, which MoodInfoActivity also leaves empty
		// when not replying to a comment.
		TrendsApi.postMoodComment(mood.getId(), content, CurrentUserHolder.getInstance().getUserId(), "",
				new CommentSubmitResponseHandler(this));
	}
}
