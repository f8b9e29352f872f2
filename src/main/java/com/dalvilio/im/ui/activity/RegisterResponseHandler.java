/*
 * Handles the register request's reply. A successful result copies the new account's uid, uname
 * and password from the response into RegisterActivity and moves on to the favourite selection
 * screen for a result. A refused result maps the response's detail code to a message, and an HTTP
 * or network failure shows a generic registration failure toast.
 */
package com.dalvilio.im.ui.activity;

import android.content.Intent;
import android.widget.Toast;

import com.dalvilio.trends.net.JsonParser;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

class RegisterResponseHandler extends JsonHttpResponseHandler {
    final RegisterActivity activity;

    RegisterResponseHandler(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        super.onFailure(statusCode, headers, responseString, throwable);
        Toast.makeText(activity, "注册失败，重新注册试试吧", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        onFailure(statusCode, headers, (String) null, throwable); // no answer at all (timeout, no network)
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        // Success is judged by JsonParser.isResultOk on the parsed body, not by the HTTP status
        // alone.
        if (JsonParser.isResultOk(response)) {
            try {
                activity.uid = response.getInt("uid");
                activity.uname = response.getString("uname");
                activity.password = response.getString("password");

                Intent intent = new Intent(activity, FavoriteSelectActivity.class);
                // The uid is sent as a string, so 1024 becomes "1024", and the reply comes back to
                // the activity under request code 2.
                intent.putExtra("uid", Integer.toString(activity.uid));
                activity.startActivityForResult(intent, 2);
            } catch (Exception e) {
                // A missing or wrongly typed field raises a JSONException that is only logged; any
                // fields read before it stay set on the activity.
                e.printStackTrace();
            }
        } else {
            try {
                int detail = response.getInt("detail");
                // Detail codes 1 and 3 share one message; any other code keeps info empty, so the
                // toast shows no text.
                String info = "";
                if (detail == 0) {
                    info = "没有得到短信验证码，请先获取短信验证码";
                } else if (detail == 1 || detail == 3) {
                    info = "保存用户信息时失败，请稍后再试";
                } else if (detail == 2) {
                    info = "上传头像失败，请稍后再试";
                } else if (detail == 4) {
                    info = "您输入的短信验证码不正确，请重新输入";
                } else if (detail == 5) {
                    info = "短信验证码已过期，请重新获取";
                }
                Toast.makeText(activity, info, Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
