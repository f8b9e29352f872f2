package com.dalvilio.trends;

import android.widget.Toast;

import com.dalvilio.trends.log.LogHelper;
import com.dalvilio.trends.net.JsonParser;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class CollectHandler extends JsonHttpResponseHandler {
    final MoodMenuItemListener owner;

    CollectHandler(MoodMenuItemListener moodmenuitemlistener) {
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
        try {
            if (JsonParser.isResultOk(jsonobject)) {
                String s;
                if (jsonobject.getInt("operator") == 1)
                    s = "\u53d6\u6d88\u6536\u85cf\u6210\u529f";
                else
                    s = "\u6536\u85cf\u6210\u529f";
                Toast.makeText(owner.owner.activity, s, 0).show();
            } else {
                Toast.makeText(owner.owner.activity, com.linknock.im.R.string.operator_fail, 0).show();
            }
        } catch (JSONException jsonexception) {
            jsonexception.printStackTrace();
        }
    }
}
