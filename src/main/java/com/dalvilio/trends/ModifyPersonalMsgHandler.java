package com.dalvilio.trends;

import android.widget.Toast;

import com.dalvilio.im.imlib.IMConnectionManager;
import com.dalvilio.trends.log.LogHelper;
import com.dalvilio.trends.net.JsonParser;
import com.linknock.im.R;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class ModifyPersonalMsgHandler extends JsonHttpResponseHandler {
    final ModifyPersonalMsgActivity activity;

    ModifyPersonalMsgHandler(ModifyPersonalMsgActivity modifypersonalmsgactivity) {
        activity = modifypersonalmsgactivity;
    }

    public void onFailure(int i, Header aheader[],
                             Throwable throwable, JSONObject jsonobject) {
         LogHelper.logInfo(com.dalvilio.trends.ModifyPersonalMsgActivity.TAG,
         (new StringBuilder("JsonHttpResponseHandler onFailure statusCode is:")).append(i).append(", response is: ").append(jsonobject).toString());
        super.onFailure(i, aheader, throwable, jsonobject);
        Toast.makeText(activity, R.string.operator_fail, Toast.LENGTH_SHORT).show();
    }

    public void onSuccess(int i, Header aheader[], JSONObject jsonobject) {
        super.onSuccess(i, aheader, jsonobject);
         LogHelper.logInfo(com.dalvilio.trends.ModifyPersonalMsgActivity.TAG,
         (new StringBuilder("JsonHttpResponseHandler onSuccess response is: ")).append(jsonobject).toString());
        boolean flag = JsonParser.isResultOk(jsonobject);
        if (flag) {
            try {
                if (activity.editType == 4) {
                    if (jsonobject.getInt("detail") == 1) {
                        Toast.makeText(activity, "\u4fe1\u606f\u5df2\u53d1\u9001\uff0c\u7b49\u5f85\u597d\u53cb\u9a8c\u8bc1", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(activity, "\u5bf9\u65b9\u5df2\u62d2\u6536\u60a8\u7684\u6d88\u606f", Toast.LENGTH_SHORT).show();
                    }
                    activity.finish();
                    return;

                } else {
                    JSONObject jsonobject1 = jsonobject.getJSONObject("userInfo");
                    IMConnectionManager.getInstance().getCurrentUser().setLinkcellNumber(jsonobject1.getString("linkcellnumber"));
                    IMConnectionManager.getInstance().getCurrentUser().setSignName(jsonobject1.getString("signname"));
                    IMConnectionManager.getInstance().getCurrentUser().setNickName(jsonobject1.getString("nickname"));
                }
            } catch (JSONException jsonexception) {
                jsonexception.printStackTrace();
                Toast.makeText(activity, R.string.operator_fail, Toast.LENGTH_SHORT).show();
                return;
            }
            activity.finish();
        } else {
            Toast.makeText(activity, R.string.operator_fail, Toast.LENGTH_SHORT).show();
        }
    }
}
