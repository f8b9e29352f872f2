/*
 * Handles the server reply for ModifyPersonalMsgActivity, which sends either a profile update or,
 * for editType 4, a greeting to another user. On an accepted profile update it copies three fields
 * from the returned userInfo into the IM connection's current user and closes the screen. For
 * editType 4 it shows one of two fixed messages, picked by detail, and closes the screen.
 * Failures, rejected results and malformed bodies show the generic failure toast and keep the
 * screen open.
 */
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

    ModifyPersonalMsgHandler(ModifyPersonalMsgActivity activity) {
        this.activity = activity;
    }

    public void onFailure(int statusCode, Header[] headers,
                             Throwable throwable, JSONObject errorResponse) {
         LogHelper.logInfo(com.dalvilio.trends.ModifyPersonalMsgActivity.TAG,
         "JsonHttpResponseHandler onFailure statusCode is:" + statusCode + ", response is: " + errorResponse);
        super.onFailure(statusCode, headers, throwable, errorResponse);
        Toast.makeText(activity, R.string.operator_fail, Toast.LENGTH_SHORT).show();
    }

    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);
         LogHelper.logInfo(com.dalvilio.trends.ModifyPersonalMsgActivity.TAG,
         "JsonHttpResponseHandler onSuccess response is: " + response);
        if (JsonParser.isResultOk(response)) {
            try {
                if (activity.editType == 4) {
                    // A detail of 1 selects the first message and any other value selects the
                    // second; the screen closes in both cases.
                    if (response.getInt("detail") == 1) {
                        Toast.makeText(activity, "\u4fe1\u606f\u5df2\u53d1\u9001\uff0c\u7b49\u5f85\u597d\u53cb\u9a8c\u8bc1", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(activity, "\u5bf9\u65b9\u5df2\u62d2\u6536\u60a8\u7684\u6d88\u606f", Toast.LENGTH_SHORT).show();
                    }
                    activity.finish();
                    return;

                } else {
                    // Each key is read just before its setter. If a later key is missing, the
                    // fields already set stay updated, and the screen stays open with the failure
                    // toast.
                    JSONObject userInfo = response.getJSONObject("userInfo");
                    IMConnectionManager.getInstance().getCurrentUser().setLinkcellNumber(userInfo.getString("linkcellnumber"));
                    IMConnectionManager.getInstance().getCurrentUser().setSignName(userInfo.getString("signname"));
                    IMConnectionManager.getInstance().getCurrentUser().setNickName(userInfo.getString("nickname"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(activity, R.string.operator_fail, Toast.LENGTH_SHORT).show();
                return;
            }
            // This is reached only for profile updates that parsed fully; the editType 4 branch
            // returns after its own finish.
            activity.finish();
        } else {
            Toast.makeText(activity, R.string.operator_fail, Toast.LENGTH_SHORT).show();
        }
    }
}
