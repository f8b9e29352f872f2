/*
 * Applies the reply to the remove-from-blacklist request. An accepted reply carries the new
 * relation, which, mapped through relationIndexes, picks the relation button's text and click
 * listener. When that relation is 2, the reply's friend object is copied into an ImFriendBean and
 * put into FriendCacheManager's friend map under its id. Failures and rejected replies show the
 * operator_fail toast, but a JSON error is only printed. So a missing friend field can leave the
 * button updated while the cache is not.
 */
package com.dalvilio.trends;

import android.widget.Toast;

import com.dalvilio.im.imlib.FriendCacheManager;
import com.dalvilio.im.imlib.bean.ImFriendBean;
import com.dalvilio.im.util.contact.ContactUtils;
import com.dalvilio.trends.log.LogHelper;
import com.dalvilio.trends.net.JsonParser;
import com.linknock.im.R;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.net.URLDecoder;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class RelationResponseHandler extends JsonHttpResponseHandler
{
    final RemoveFromBlacklistClickListener listener;
    
    RelationResponseHandler(final RemoveFromBlacklistClickListener listener) {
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
            try {
                final int relation = jsonObject.getInt("relation");
                this.listener.activity.relationButton.setText(this.listener.activity.relationTexts[this.listener.activity.relationIndexes[relation]]);
                this.listener.activity.relationButton.setOnClickListener(this.listener.activity.relationListeners[this.listener.activity.relationIndexes[relation]]);
                // relation 2: now friends, cache the friend's profile
                if (relation == 2) {
                    final JSONObject friendJson = jsonObject.getJSONObject("friend");
                    final ImFriendBean friend = new ImFriendBean();
                    friend.avatar = friendJson.getString("avatar");
                    // departId and id arrive as numbers but the bean keeps them as strings; the id
                    // string is also the key used in the friend map.
                    friend.departId = Integer.toString(friendJson.getInt("departId"));
                    friend.email = friendJson.getString("mail");
                    friend.id = Integer.toString(friendJson.getInt("id"));
                    friend.jobNum = friendJson.getInt("jobNumber");
                    friend.name = friendJson.getString("uname");
                    try {
                        // nickName arrives URL-encoded and is decoded as UTF-8, so "a%20b" becomes
                        // "a b". If decoding fails, the exception is printed and the remaining
                        // fields are still read.
                        friend.nickName = URLDecoder.decode(friendJson.getString("nickName"), "utf-8");
                    }
                    catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    // Pinyin is filled from the decoded nickname into pinyinElement, so this step
                    // has to run after the decode.
                    ContactUtils.fillPinyin(null, friend.nickName, friend.pinyinElement);
                    friend.position = friendJson.getString("position");
                    friend.status = friendJson.getInt("status");
                    friend.sex = friendJson.getInt("sex");
                    friend.telephone = friendJson.getString("telphone");
                    friend.title = friendJson.getString("title");
                    friend.userType = friendJson.getInt("type");
                    FriendCacheManager.getInstance().getFriendMap().put(friend.id, friend);
                }
            }
            catch (JSONException ex2) {
                ex2.printStackTrace();
            }
        }
        else {
            Toast.makeText(this.listener.activity, R.string.operator_fail, Toast.LENGTH_SHORT).show();
        }
    }
}
