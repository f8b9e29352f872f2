/*
 * Applies the server's answer to a request to delete a community. On an accepted reply it rebuilds
 * MyCommunityActivity's communityIds and communityNames without the deleted entry. It then gives
 * the list a new MyCommunityAdapter and marks the current community as selected. On failure or
 * rejection it only shows the operator_fail toast. Both arrays are rewritten here, so the stored
 * position must still index the same entry it did when the dialog opened.
 */
package com.dalvilio.trends;

import android.widget.Toast;

import com.dalvilio.trends.adapter.MyCommunityAdapter;
import com.dalvilio.trends.log.LogHelper;
import com.dalvilio.trends.net.JsonParser;
import com.linknock.im.R;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

class DeleteCommunityResponseHandler extends JsonHttpResponseHandler {
    final DeleteCommunityDialogListener parentListener;
    private final int position;

    DeleteCommunityResponseHandler(final DeleteCommunityDialogListener parentListener, final int position) {
        this.parentListener = parentListener;
        this.position = position;
    }

    @Override
    public void onFailure(final int statusCode, final Header[] headers, final Throwable throwable, final JSONObject jsonObject) {
        LogHelper.logInfo(MyCommunityActivity.TAG, "JsonHttpResponseHandler onFailure statusCode is:" + statusCode + ", response is: " + jsonObject);
        super.onFailure(statusCode, headers, throwable, jsonObject);
        Toast.makeText(this.parentListener.longClickListener.activity, R.string.operator_fail, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(final int statusCode, final Header[] headers, final JSONObject jsonObject) {
        super.onSuccess(statusCode, headers, jsonObject);
        LogHelper.logInfo(MyCommunityActivity.TAG, "JsonHttpResponseHandler onSuccess response is: " + jsonObject);
        if (JsonParser.isResultOk(jsonObject)) {
            // drop the deleted community from both arrays
            final int[] ids = new int[this.parentListener.longClickListener.activity.communityIds.length - 1];
            final String[] names = new String[this.parentListener.longClickListener.activity.communityIds.length - 1];
            int count = 0;
            for (int i = 0; i < this.parentListener.longClickListener.activity.communityIds.length; ++i) {
                if (i != this.position) {
                    ids[count] = this.parentListener.longClickListener.activity.communityIds[i];
                    names[count] = this.parentListener.longClickListener.activity.communityNames[i];
                    ++count;
                }
            }
            this.parentListener.longClickListener.activity.communityIds = ids;
            this.parentListener.longClickListener.activity.communityNames = names;
            // Detaching the footer and adding it again before setAdapter leaves exactly one footer
            // at the end of the list.
            this.parentListener.longClickListener.activity.communityListView.removeFooterView(this.parentListener.longClickListener.activity.footerView);
            this.parentListener.longClickListener.activity.communityListView.addFooterView(this.parentListener.longClickListener.activity.footerView);
            final MyCommunityAdapter adapter = new MyCommunityAdapter(this.parentListener.longClickListener.activity.communityNames, this.parentListener.longClickListener.activity);
            // Linear search for currentCommunityId in the new ids. It stops at that index, or
            // gives -1 if the id is absent, and the result is passed unchanged to
            // setSelectedPosition. With ids [5, 9] and current id 9 the result is 1.
            int currentIndex = 0;
            while (true) {
                if (currentIndex < this.parentListener.longClickListener.activity.communityIds.length) {
                    if (this.parentListener.longClickListener.activity.communityIds[currentIndex] == this.parentListener.longClickListener.activity.currentCommunityId) {
                        break;
                    }
                    ++currentIndex;
                }
                else {
                    currentIndex = -1;
                    break;
                }
            }
            adapter.setSelectedPosition(currentIndex);
            this.parentListener.longClickListener.activity.communityListView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
        else {
            Toast.makeText(this.parentListener.longClickListener.activity, R.string.operator_fail, Toast.LENGTH_SHORT).show();
        }
    }
}
