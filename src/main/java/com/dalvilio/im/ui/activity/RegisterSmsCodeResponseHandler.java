/*
 * Handles the reply to the registration SMS code request. On success it only tells the user the
 * code was sent and is valid for 15 minutes. On an HTTP failure or a refused request it shows a
 * message and stops the countdown started by RegisterSendSmsClickListener, calling the timer's
 * onFinish itself after cancel.
 */
package com.dalvilio.im.ui.activity;

import android.widget.Toast;

import com.linknock.im.R;
import com.dalvilio.trends.net.JsonParser;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

class RegisterSmsCodeResponseHandler extends JsonHttpResponseHandler {
    final RegisterActivity activity;

    RegisterSmsCodeResponseHandler(RegisterActivity activity) {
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
        // activity.smsTimer must already have been set by the send listener before the request
        // went out.
        activity.smsTimer.cancel();
        activity.smsTimer.onFinish();
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        onFailure(statusCode, headers, (String) null, throwable); // no answer at all (timeout, no network)
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        if (JsonParser.isResultOk(response)) {
            Toast.makeText(activity,
                    "短信已发送，验证码有效期为15分钟，如果较长时间没有收到短信请点击重新发送按钮", Toast.LENGTH_SHORT).show();
        } else {
            try {
                // Each known detail code from 0 to 3 picks a message and also ends the countdown;
                // for example, 0 means the number is already registered. Any other code leaves the
                // timer running and info empty.
                int detail = response.getInt("detail");
                String info = "";
                if (detail == 0) {
                    info = "您填写的手机号码已经被注册，请重新输入或直接登录";
                    activity.smsTimer.cancel();
                    activity.smsTimer.onFinish();
                } else if (detail == 1) {
                    info = "创建用户失败，请稍后重试";
                    activity.smsTimer.cancel();
                    activity.smsTimer.onFinish();
                } else if (detail == 2) {
                    info = "请求短信验证码失败，请稍后重试";
                    activity.smsTimer.cancel();
                    activity.smsTimer.onFinish();
                } else if (detail == 3) {
                    info = "您填写的手机号码不正确，请填写正确的手机号码";
                    activity.smsTimer.cancel();
                    activity.smsTimer.onFinish();
                }
                Toast.makeText(activity, info, Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
