/*
 * Receives the server's answer to a collect request started from the mood popup menu and reports
 * it with a short toast. Every toast uses the mood info activity, reached through owner.owner. A
 * network or HTTP failure shows the generic failure string, and so does a response the parser
 * rejects. An accepted response shows one of two fixed messages, chosen by its operator field.
 */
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

    CollectHandler(MoodMenuItemListener listener) {
        owner = listener;
    }

    public void onFailure(int statusCode, Header[] headers,
                             Throwable throwable, JSONObject errorResponse) {
         LogHelper.logInfo(com.dalvilio.trends.MoodInfoActivity.TAG,
         "JsonHttpResponseHandler onFailure statusCode is:" + statusCode + ", response is: " + errorResponse);
        super.onFailure(statusCode, headers, throwable, errorResponse);
        Toast.makeText(owner.owner.activity, com.linknock.im.R.string.operator_fail, Toast.LENGTH_SHORT).show();
    }

    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);
         LogHelper.logInfo(com.dalvilio.trends.MoodInfoActivity.TAG,
         "JsonHttpResponseHandler onSuccess response is: " + response);
        try {
            if (JsonParser.isResultOk(response)) {
                String message;
                // An operator of 1 selects the first fixed message; any other value, e.g. 0,
                // selects the second. A missing operator key throws and lands in the catch below,
                // so no toast appears.
                if (response.getInt("operator") == 1)
                    message = "\u53d6\u6d88\u6536\u85cf\u6210\u529f";
                else
                    message = "\u6536\u85cf\u6210\u529f";
                Toast.makeText(owner.owner.activity, message, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(owner.owner.activity, com.linknock.im.R.string.operator_fail, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            // A malformed success body only prints the stack trace; the user sees nothing.
            e.printStackTrace();
        }
    }
}
