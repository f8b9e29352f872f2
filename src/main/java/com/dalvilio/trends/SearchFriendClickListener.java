/*
 * Searches users by the text typed into the add-friend screen. Empty input shows a prompt toast
 * and stops; otherwise TrendsApi.searchUser runs, and SearchUsersHandler handles the result.
 */
package com.dalvilio.trends;

import android.view.View;
import android.widget.Toast;

import com.dalvilio.trends.net.TrendsApi;

class SearchFriendClickListener implements View.OnClickListener {

    final AddNewFriendActivity activity;

    SearchFriendClickListener(AddNewFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String toNumber = activity.searchInput.getText().toString();
        // Only an empty string is rejected, so spaces are sent as typed.
        if (toNumber.isEmpty()) {
            Toast.makeText(activity,
                    "请输入用户的手机号或悦信号进行搜索", Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        TrendsApi.searchUser(toNumber, new SearchUsersHandler(this));
    }
}
