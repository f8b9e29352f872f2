/*
 * Handles the reply to the password reset request. Success shows a confirmation and closes
 * RetrievepwdActivity, a refused request maps its detail code to a message, and any HTTP failure
 * shows the generic operation failure text.
 */
package com.dalvilio.im.ui.activity;

import android.widget.Toast;

import com.linknock.im.R;
import com.dalvilio.trends.net.JsonParser;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

class RetrievepwdResetResponseHandler extends JsonHttpResponseHandler {
    final RetrievepwdActivity activity;

    RetrievepwdResetResponseHandler(RetrievepwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        super.onFailure(statusCode, headers, responseString, throwable);
        Toast.makeText(activity, R.string.operator_fail, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        onFailure(statusCode, headers, (String) null, throwable); // no answer at all (timeout, no network)
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        // Only this branch finishes the activity; every failure keeps the screen open so the user
        // can correct the input and retry.
        if (JsonParser.isResultOk(response)) {
            Toast.makeText(activity, "密码重置成功", Toast.LENGTH_SHORT).show();
            activity.finish();
        } else {
            try {
                int detail = response.getInt("detail");
                String info = "";
                // Codes 0 to 3 cover an unregistered number, a wrong code, an expired code and a
                // failed reset; any other code shows an empty toast.
                if (detail == 0) {
                    info = "您填写的手机号码没有注册";
                } else if (detail == 1) {
                    info = "您输入的验证码不正确，请重新输入";
                } else if (detail == 2) {
                    info = "短信验证码已过期，请重新获取";
                } else if (detail == 3) {
                    info = "重置密码失败，请稍后重试";
                }
                Toast.makeText(activity, info, Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
