package com.dalvilio.trends;

import com.dalvilio.trends.log.LogHelper;
import com.dalvilio.trends.net.JsonParser;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

class MoodInfoHandler extends JsonHttpResponseHandler {
    final MoodInfoActivity activity;

    MoodInfoHandler(MoodInfoActivity moodinfoactivity) {
        activity = moodinfoactivity;
    }

    public void onStart() {
        super.onStart();
    }

    public void onFailure(int i, Header aheader[],
                             Throwable throwable, JSONObject jsonobject) {
        super.onFailure(i, aheader, throwable, jsonobject);
    }

    public void onSuccess(int i, Header aheader[], JSONObject jsonobject) {
        super.onSuccess(i, aheader, jsonobject);
        LogHelper.logInfo(com.dalvilio.trends.MoodInfoActivity.TAG,
                (new StringBuilder("JsonHttpResponseHandler onSuccess response is: ")).append(jsonobject).toString());
        boolean flag = JsonParser.isResultOk(jsonobject);
        if (flag) {
            activity.parseMoodInfo(jsonobject);
            activity.updateViews();
        }
    }

    public void onFinish() {
        super.onFinish();
    }
}
