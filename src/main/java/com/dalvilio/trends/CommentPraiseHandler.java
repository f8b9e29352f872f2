/*
 * Records a successful praise locally. Once the server accepts, the current user's id is appended
 * to the comment's ';'-separated praise list, and the comment list view gets a fresh adapter so
 * the row redraws.
 */
package com.dalvilio.trends;

import com.dalvilio.im.data.user.CurrentUserHolder;
import com.dalvilio.trends.adapter.CommentAdapter;
import com.dalvilio.trends.bean.MoodBean;
import com.dalvilio.trends.net.JsonParser;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

class CommentPraiseHandler extends JsonHttpResponseHandler {
    final CommentPraiseListener owner;
    private final MoodBean mood;
    private final int position;

    CommentPraiseHandler(CommentPraiseListener listener, MoodBean mood, int position) {
        owner = listener;
        this.mood = mood;
        this.position = position;
    }

    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        if (JsonParser.isResultOk(response)) {
            String praiseUsers = mood.getComment()[position].getPraiseUsers();
            // A null or empty list gets the bare id; otherwise ';' plus the id is appended. For
            // example, "12" becomes "12;34" for user 34, the same format CommentItemClickListener
            // splits.
            if (praiseUsers != null && !praiseUsers.isEmpty()) {
                mood.getComment()[position].setPraiseUsers(praiseUsers + ";" + CurrentUserHolder.getInstance().getCurrentUser().getUserId());
            } else {
                mood.getComment()[position].setPraiseUsers(CurrentUserHolder.getInstance().getCurrentUser().getUserId());
            }
            // A new adapter over the same comment array replaces the old one on the activity, so
            // later code using activity.commentAdapter sees this instance.
            owner.owner.activity.commentAdapter = new CommentAdapter(mood.getComment(), owner.owner.activity.context);
            owner.owner.activity.commentListView.setAdapter(owner.owner.activity.commentAdapter);
            owner.owner.activity.commentAdapter.notifyDataSetChanged();
        }
    }
}
