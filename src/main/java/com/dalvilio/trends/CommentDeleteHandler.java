package com.dalvilio.trends;

import com.dalvilio.trends.net.JsonParser;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

class CommentDeleteHandler extends JsonHttpResponseHandler {
    final CommentCopyDeleteListener owner;
    private final int position;

    CommentDeleteHandler(CommentCopyDeleteListener commentcopydeletelistener, int i) {
        owner = commentcopydeletelistener;
        position = i;
    }

    public void onSuccess(int i, Header aheader[], JSONObject jsonobject) {
        super.onSuccess(i, aheader, jsonobject);
        if (JsonParser.isResultOk(jsonobject)) {
            owner.owner.activity.removeComment(position);
        }
    }
}
