/*
 * Handles the server reply to the request sent by CancelShieldClickListener. A transport failure,
 * or a reply that JsonParser.isResultOk rejects, shows the operator_fail toast. An accepted reply
 * requests the page data again through TrendsApi.getMyPage and hands it to the activity's
 * pageResponseHandler, so the whole page is redrawn with the new relation.
 */
package com.dalvilio.trends;

import android.widget.Toast;

import com.dalvilio.im.data.user.CurrentUserHolder;
import com.dalvilio.trends.log.LogHelper;
import com.dalvilio.trends.net.JsonParser;
import com.dalvilio.trends.net.TrendsApi;
import com.linknock.im.R;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

class CancelShieldResponseHandler extends JsonHttpResponseHandler
{
    /**
     * The MyPageActivity is reached through this listener; it is both the context for toasts and
     * the source of the viewed userId.
     */
    final CancelShieldClickListener listener;
    
    CancelShieldResponseHandler(final CancelShieldClickListener listener) {
        this.listener = listener;
    }
    
    @Override
    public void onFailure(final int statusCode, final Header[] headers, final Throwable throwable, final JSONObject jsonObject) {
        LogHelper.logInfo(MyPageActivity.TAG, "JsonHttpResponseHandler onFailure statusCode is:" + statusCode + ", response is: " + jsonObject);
        super.onFailure(statusCode, headers, throwable, jsonObject);
        Toast.makeText(this.listener.activity, R.string.operator_fail, Toast.LENGTH_SHORT).show();
    }
    
    @Override
    public void onSuccess(final int statusCode, final Header[] headers, final JSONObject jsonObject) {
        super.onSuccess(statusCode, headers, jsonObject);
        LogHelper.logInfo(MyPageActivity.TAG, "JsonHttpResponseHandler onSuccess response is: " + jsonObject);
        if (JsonParser.isResultOk(jsonObject)) {
            // reload the page to show the new relation
            TrendsApi.getMyPage(CurrentUserHolder.getInstance().getUserId(), this.listener.activity.userId, this.listener.activity.pageResponseHandler);
        }
        else {
            Toast.makeText(this.listener.activity, R.string.operator_fail, Toast.LENGTH_SHORT).show();
        }
    }
}
