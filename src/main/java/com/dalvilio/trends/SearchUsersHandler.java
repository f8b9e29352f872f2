package com.dalvilio.trends;

import android.util.Log;
import android.widget.Toast;

import com.dalvilio.trends.adapter.LaudUsersAdapter;
import com.dalvilio.trends.bean.LaundUsersBean;
import com.dalvilio.trends.net.JsonParser;
import com.linknock.im.R;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SearchUsersHandler extends JsonHttpResponseHandler {
    final SearchFriendClickListener listener;

    SearchUsersHandler(SearchFriendClickListener listener) {
        this.listener = listener;
    }

    public void onFailure(int i, Header headers[],
                  Throwable throwable, JSONObject jsonobject) {
        Log.i("AddNewFriendActivity","onFailure statusCode="+i+", errorResponse="+jsonobject);
        super.onFailure(i, headers, throwable, jsonobject);
        Toast.makeText(listener.activity, R.string.operator_fail, Toast.LENGTH_SHORT).show();
    }

    public void onSuccess(int i, Header aheader[], JSONObject jsonobject) {
        Log.i("AddNewFriendActivity","onSuccess statusCode="+i+", errorResponse="+jsonobject);
        super.onSuccess(i, aheader, jsonobject);
        boolean flag = JsonParser.isResultOk(jsonobject);
        try {
            if (flag) {
                JSONArray jsonarray = jsonobject.getJSONArray("users");
                if (jsonarray.length() != 0) {
                    LaundUsersBean[] results = new LaundUsersBean[jsonarray.length()];
                    for (int j = 0; j < jsonarray.length(); j++) {
                        JSONObject jsonobject1 = jsonarray.getJSONObject(j);
                        LaundUsersBean laudusersbean = new LaundUsersBean();
                        laudusersbean.setHeadimage(jsonobject1.getString("headimage"));
                        laudusersbean.setNickname(jsonobject1.getString("nickname"));
                        laudusersbean.setSex(jsonobject1.getInt("sex"));
                        laudusersbean.setSignname(jsonobject1.getString("signname"));
                        laudusersbean.setUid(Integer.toString(jsonobject1.getInt("uid")));
                        laudusersbean.setUsername(jsonobject1.getString("username"));
                        results[j] = laudusersbean;
                    }
                    listener.activity.searchResults = results;

                } else {
                    listener.activity.searchResults = new LaundUsersBean[0];
                    Toast.makeText(listener.activity, (new StringBuilder("\u60a8\u641c\u7d22\u7684\u8054\u7cfb\u4eba")).append(listener.activity.searchInput.getText().toString()).append("\u4e0d\u5b58\u5728\uff0c\u8bf7\u786e\u8ba4\u8f93\u5165\u662f\u5426\u6b63\u786e").toString(), Toast.LENGTH_SHORT).show();
                }

                listener.activity.searchInput.setText("");
                listener.activity.resultAdapter = new LaudUsersAdapter(listener.activity.searchResults, listener.activity);
                listener.activity.resultListView.setAdapter(listener.activity.resultAdapter);
                listener.activity.resultAdapter.notifyDataSetChanged();
            } else {
                Toast.makeText(listener.activity, R.string.operator_fail, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException jsonexception) {
            jsonexception.printStackTrace();
            Toast.makeText(listener.activity, R.string.operator_fail, Toast.LENGTH_SHORT).show();
        }
    }
}
