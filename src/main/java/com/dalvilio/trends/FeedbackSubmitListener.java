/*
 * Validates the feedback form and sends it. Both the content and contact fields must be non-empty,
 * and content is checked first, so an empty form reports only the missing content. Whitespace-only
 * text counts as non-empty. Valid input goes to TrendsApi.feedBack with the current user's id, and
 * FeedbackResponseHandler reports the result.
 */
package com.dalvilio.trends;

import android.view.View;
import android.widget.Toast;

import com.dalvilio.im.data.user.CurrentUserHolder;
import com.dalvilio.trends.net.TrendsApi;

class FeedbackSubmitListener implements View.OnClickListener {

    final LCFeedbackActivity activity;

    FeedbackSubmitListener(LCFeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.contentInput.getEditableText().toString().isEmpty()) {
            Toast.makeText(activity, "请输入您要反馈的内容", Toast.LENGTH_SHORT).show();
            return;
        }
        if (activity.contactInput.getEditableText().toString().isEmpty()) {
            Toast.makeText(activity, "请输入您的联系方式", Toast.LENGTH_SHORT).show();
            return;
        }

        TrendsApi.feedBack(CurrentUserHolder.getInstance().getUserId(), activity.contactInput.getEditableText()
                        .toString(), activity.contentInput.getEditableText().toString(), 1,
                new FeedbackResponseHandler(this));
    }
}
