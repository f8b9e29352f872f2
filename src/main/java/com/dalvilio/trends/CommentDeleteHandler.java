/*
 * Completes a comment deletion: when the server's result is accepted, it tells the mood info
 * activity to remove the comment at the position captured when the dialog was opened.
 */
package com.dalvilio.trends;

import com.dalvilio.trends.net.JsonParser;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

class CommentDeleteHandler extends JsonHttpResponseHandler {
    final CommentCopyDeleteListener owner;
    private final int position;

    CommentDeleteHandler(CommentCopyDeleteListener listener, int position) {
        owner = listener;
        this.position = position;
    }

    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        // A rejected result changes nothing and shows no message.
        if (JsonParser.isResultOk(response)) {
            owner.owner.activity.removeComment(position);
        }
    }
}
