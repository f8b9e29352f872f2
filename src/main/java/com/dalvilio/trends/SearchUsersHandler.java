/*
 * Turns a user search reply into the result list of the search screen, reached through
 * listener.activity. An accepted reply's users array is mapped field by field into LaundUsersBean
 * objects stored in searchResults. An empty array stores an empty result and shows a not-found
 * toast built around the typed query. In both cases the query box is cleared and the list gets a
 * fresh adapter over searchResults. Failures, rejected replies and malformed entries show the
 * generic failure toast.
 */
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

    public void onFailure(int statusCode, Header[] headers,
                  Throwable throwable, JSONObject errorResponse) {
        Log.i("AddNewFriendActivity","onFailure statusCode="+statusCode+", errorResponse="+errorResponse);
        super.onFailure(statusCode, headers, throwable, errorResponse);
        Toast.makeText(listener.activity, R.string.operator_fail, Toast.LENGTH_SHORT).show();
    }

    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        Log.i("AddNewFriendActivity","onSuccess statusCode="+statusCode+", errorResponse="+response);
        super.onSuccess(statusCode, headers, response);
        try {
            if (JsonParser.isResultOk(response)) {
                JSONArray jsonarray = response.getJSONArray("users");
                if (jsonarray.length() != 0) {
                    // The result array is sized to the reply, e.g. three users fill indices 0 to 2
                    // in order.
                    LaundUsersBean[] results = new LaundUsersBean[jsonarray.length()];
                    for (int j = 0; j < jsonarray.length(); j++) {
                        JSONObject user = jsonarray.getJSONObject(j);
                        LaundUsersBean laudusersbean = new LaundUsersBean();
                        laudusersbean.setHeadimage(user.getString("headimage"));
                        laudusersbean.setNickname(user.getString("nickname"));
                        laudusersbean.setSex(user.getInt("sex"));
                        laudusersbean.setSignname(user.getString("signname"));
                        // uid arrives as a number and is stored as its decimal string, e.g. 1024
                        // becomes "1024".
                        laudusersbean.setUid(Integer.toString(user.getInt("uid")));
                        laudusersbean.setUsername(user.getString("username"));
                        results[j] = laudusersbean;
                    }
                    // searchResults is replaced only after every entry has parsed; a JSONException
                    // partway through leaves the previous results and list in place.
                    listener.activity.searchResults = results;

                } else {
                    listener.activity.searchResults = new LaundUsersBean[0];
                    // The query is read for this toast before the input is cleared below.
                    Toast.makeText(listener.activity, "\u60a8\u641c\u7d22\u7684\u8054\u7cfb\u4eba" + listener.activity.searchInput.getText().toString() + "\u4e0d\u5b58\u5728\uff0c\u8bf7\u786e\u8ba4\u8f93\u5165\u662f\u5426\u6b63\u786e", Toast.LENGTH_SHORT).show();
                }

                // The input is cleared for both found and empty results; on a failure or a
                // rejected reply the typed text stays.
                listener.activity.searchInput.setText("");
                listener.activity.resultAdapter = new LaudUsersAdapter(listener.activity.searchResults, listener.activity);
                listener.activity.resultListView.setAdapter(listener.activity.resultAdapter);
                listener.activity.resultAdapter.notifyDataSetChanged();
            } else {
                Toast.makeText(listener.activity, R.string.operator_fail, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(listener.activity, R.string.operator_fail, Toast.LENGTH_SHORT).show();
        }
    }
}
