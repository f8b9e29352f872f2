package com.dalvilio.trends;

import android.content.Intent;
import android.widget.Toast;

import com.dalvilio.trends.log.LogHelper;
import com.dalvilio.trends.net.JsonParser;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

class DeleteMoodHandler extends JsonHttpResponseHandler {
    final MoodMenuItemListener owner;

    DeleteMoodHandler(MoodMenuItemListener moodmenuitemlistener) {
        owner = moodmenuitemlistener;
    }

    public void onFailure(int i, Header aheader[],
                             Throwable throwable, JSONObject jsonobject) {
         LogHelper.logInfo(com.dalvilio.trends.MoodInfoActivity.TAG,
         (new StringBuilder("JsonHttpResponseHandler onFailure statusCode is:")).append(i).append(", response is: ").append(jsonobject).toString());
        super.onFailure(i, aheader, throwable, jsonobject);
        Toast.makeText(owner.owner.activity, com.linknock.im.R.string.operator_fail, 0).show();
    }

    public void onSuccess(int i, Header aheader[], JSONObject jsonobject) {
        super.onSuccess(i, aheader, jsonobject);
         LogHelper.logInfo(com.dalvilio.trends.MoodInfoActivity.TAG,
         (new StringBuilder("JsonHttpResponseHandler onSuccess response is: ")).append(jsonobject).toString());
        if (JsonParser.isResultOk(jsonobject)) {
            owner.owner.activity.setResult(0); // the list reloads: no row to replace
            owner.owner.activity.finish();
            android.content.Intent intent = new Intent("com.dalvilio.trends.action.REFRESH_MY_MOOD");
            intent.putExtra("CLEAR_LIST", true);
            owner.owner.activity.sendBroadcast(intent);
            owner.owner.activity.sendBroadcast(new Intent("del.mood.action").putExtra("moodid", owner.owner.activity.moodBean.getId()));
        } else {
            Toast.makeText(owner.owner.activity, com.linknock.im.R.string.operator_fail, 0).show();
        }
    }
}
