/*
 * Shows the user's communities and lets them switch, remove or add one. onResume requests the list
 * each time the screen is shown. parseCommunities fills two parallel arrays and the active id,
 * which the item, long-press and confirm listeners work from.
 */
package com.dalvilio.trends;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.dalvilio.im.data.user.CurrentUserHolder;
import com.dalvilio.trends.net.TrendsApi;
import com.linknock.im.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description 我的社区：当前社区带选中标记，切换、删除（非当前）、添加（少于3个时）
 */
public class MyCommunityActivity extends BaseTitleActivity {
	static final String TAG = "MyCommunityActivity";
	/**
	 * communityIds[i] and communityNames[i] describe the same community; both start as empty
	 * arrays, not null.
	 */
	int[] communityIds = new int[0];
	String[] communityNames = new String[0];
	int currentCommunityId;
	/**
	 * Selection made in the list; it is reset to the active id after each parse.
	 */
	int selectedCommunityId;
	ListView communityListView;
	View footerView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_community);
		initTitleBar();
		titleText.setText(R.string.my_community);
		rightText.setText(R.string.community_confirm);
		rightText.setOnClickListener(new CommunityJoinClickListener(this));
		rightButton.setOnClickListener(new SearchCommunityClickListener(this));
		communityListView = (ListView) findViewById(R.id.my_community_list);
		// Inflated against the list for layout params but not attached here.
		footerView = getLayoutInflater().inflate(R.layout.my_community_footer, communityListView, false);
		footerView.setOnClickListener(new SearchCommunityFinishClickListener(this));
		communityListView.setOnItemClickListener(new MyCommunityItemClickListener(this));
		communityListView.setOnItemLongClickListener(new CommunityItemLongClickListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		TrendsApi.getMyCommunity(CurrentUserHolder.getInstance().getUserId(), new CommunityListResponseHandler(this));
	}

	/** 解析imGetMyCommunity的结果：{activedCommunityId, communities:[{communityId, communityName}]} */
	void parseCommunities(String json) {
		// The arrays are replaced only after "communities" is found; for example, 2 entries fill
		// indices 0 and 1. If a field is missing partway, earlier entries stay filled, the rest
		// stay 0 or null, and the active id is not updated. Malformed JSON changes nothing.
		try {
			JSONObject response = new JSONObject(json);
			JSONArray list = response.getJSONArray("communities");
			communityIds = new int[list.length()];
			communityNames = new String[list.length()];
			for (int i = 0; i < list.length(); i++) {
				communityIds[i] = list.getJSONObject(i).getInt("communityId");
				communityNames[i] = list.getJSONObject(i).getString("communityName");
			}
			currentCommunityId = response.getInt("activedCommunityId");
			selectedCommunityId = currentCommunityId;
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
