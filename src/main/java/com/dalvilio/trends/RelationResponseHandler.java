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
                    final ImFriendBean friendBean2 = new ImFriendBean();
                    friendBean2.avatar = friendJson.getString("avatar");
                    friendBean2.departId = Integer.toString(friendJson.getInt("departId"));
                    friendBean2.email = friendJson.getString("mail");
                    friendBean2.id = Integer.toString(friendJson.getInt("id"));
                    friendBean2.jobNum = friendJson.getInt("jobNumber");
                    friendBean2.name = friendJson.getString("uname");
                    try {
                        friendBean2.nickName = URLDecoder.decode(friendJson.getString("nickName"), "utf-8");
                    }
                    catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    ContactUtils.fillPinyin(null, friendBean2.nickName, friendBean2.pinyinElement);
                    friendBean2.position = friendJson.getString("position");
                    friendBean2.status = friendJson.getInt("status");
                    friendBean2.sex = friendJson.getInt("sex");
                    friendBean2.telephone = friendJson.getString("telphone");
                    friendBean2.title = friendJson.getString("title");
                    friendBean2.userType = friendJson.getInt("type");
                    FriendCacheManager.getInstance().getFriendMap().put(friendBean2.id, friendBean2);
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
