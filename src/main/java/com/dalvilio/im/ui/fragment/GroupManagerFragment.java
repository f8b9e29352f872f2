/*
 * Group management screen that always offers "create group". When the host intent carries a
 * "session_id", it also shows that group's members, mute, clear history, report, image and quit.
 * In that mode peerEntity is set and loadGroup fetches the user's community groups and fills the
 * title and member grid from the one matching the id. The fragment subscribes through ActionOwner
 * to member-change and create results from onCreateView until onDestroyView. A create result opens
 * the new chat, and any member-change result reloads the group.
 */
package com.dalvilio.im.ui.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvilio.im.data.user.CurrentUserHolder;
import com.dalvilio.im.imlib.FriendCacheManager;
import com.dalvilio.im.imlib.IMConnectionManager;
import com.dalvilio.im.imlib.bean.GroupBean;
import com.dalvilio.im.imlib.manager.IMServiceManager;
import com.dalvilio.im.imlib.service.IMService;
import com.dalvilio.im.imlib.util.ImUiHelper;
import com.dalvilio.im.log.Logger;
import com.dalvilio.im.ui.activity.FragmentHostActivity;
import com.dalvilio.im.ui.base.BaseFragment;
import com.dalvilio.im.ui.report.ActionOwner;
import com.dalvilio.im.ui.report.IMActionListener;
import com.dalvilio.trends.net.TrendsApi;
import com.linknock.im.R;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 群管理: create a named group; for the group of a chat ("session_id") also its members with "+" to add more, the
 * mute switch, clear history, report, the group image, and quit (result 1000).
 */
public class GroupManagerFragment extends BaseFragment implements IMActionListener {

    static Logger logger = Logger.getLogger(GroupManagerFragment.class);

    /**
     * Non-null only in session mode, and onAction checks it before reloading.
     */
    GroupBean peerEntity;
    /**
     * Filled in onRefresh, once the connector has the service.
     */
    IMService imService;
    /**
     * Looked up only in session mode, which is also the only mode that reaches loadGroup and
     * startAddMember.
     */
    MemberGridView memberGrid;
    private TextView titleText;
    private ImageView groupImage;
    private final ActionOwner imServiceConnector = new ActionOwner();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_group_manager, container, false);
        titleText = (TextView) view.findViewById(R.id.group_title_text);
        view.findViewById(R.id.group_title).setOnClickListener(new GroupManagerNoopClickListener(this));
        view.findViewById(R.id.group_back).setOnClickListener(new GroupManagerBackClickListener(this));
        view.findViewById(R.id.group_name).setOnClickListener(new GroupManagerCreateClickListener(this));
        String id = getActivity().getIntent().getStringExtra("session_id");
        if (id != null) {
            peerEntity = new GroupBean();
            peerEntity.id = id;
            view.findViewById(R.id.group_session).setVisibility(View.VISIBLE);
            memberGrid = (MemberGridView) view.findViewById(R.id.group_members);
            // Set before members load, so the grid first shows just the "+" cell.
            memberGrid.getMemberAdapter().showAddButton = true;
            memberGrid.setOnItemClickListener(new GroupManagerItemClickListener(this));
            groupImage = (ImageView) view.findViewById(R.id.group_image_view);
            view.findViewById(R.id.group_image).setOnClickListener(new GroupManagerImageSelectClickListener(this));
            CompoundButton mute = (CompoundButton) view.findViewById(R.id.group_mute);
            // The switch is on when the stored setting is 1, and it is set before the listener is
            // attached so this initial value does not fire the listener.
            mute.setChecked(IMServiceManager.getInstance(getActivity()).getGroupSetting(id, peerEntity.getType()) == 1);
            mute.setOnCheckedChangeListener(new GroupManagerMuteCheckedListener(this));
            view.findViewById(R.id.group_clear_history).setOnClickListener(new GroupManagerClearHistoryClickListener(this));
            view.findViewById(R.id.group_report).setOnClickListener(new GroupManagerReportClickListener(this));
            view.findViewById(R.id.group_quit).setOnClickListener(new GroupManagerQuitClickListener(this));
            loadGroup();
        }
        // Registered in both modes and paired with disconnect in onDestroyView.
        imServiceConnector.connect(getActivity(), Arrays.asList(IMConnectionManager.ACTION_GROUP_CHANGE_MEMBER_RESULT,
                IMConnectionManager.ACTION_GROUP_CREATE_RESULT), this);
        return view;
    }

    /** The group's name and members, from the community groups. */
    private void loadGroup() {
        // The server returns all community groups of the current user, and the one for this chat
        // is picked out by its "groupId".
        TrendsApi.getCommunityGroup(CurrentUserHolder.getInstance().getUserId(), new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                JSONArray groups = response.optJSONArray("groups");
                // A missing "groups" array just ends the loop with nothing changed.
                for (int i = 0; groups != null && i < groups.length(); i++) {
                    JSONObject group = groups.optJSONObject(i);
                    // On a match, the title, the name cached in FriendCacheManager for other
                    // screens, and the grid's members are all replaced from the server data.
                    if (peerEntity.id.equals(group.optString("groupId"))) {
                        titleText.setText(group.optString("groupName"));
                        FriendCacheManager.getInstance().getGroupNames().put(peerEntity.id, group.optString("groupName"));
                        List<String> members = new ArrayList<String>();
                        for (int j = 0; j < group.optJSONArray("members").length(); j++) {
                            members.add(group.optJSONArray("members").optString(j));
                        }
                        memberGrid.getMemberAdapter().setMembers(members);
                    }
                }
            }
        });
    }

    void startAddMember() {
        Intent intent = new Intent(getActivity(), FragmentHostActivity.class);
        intent.putExtra("fragment", GroupMemberSelectFragment.class.getName());
        intent.putExtra("session_id", peerEntity.getId());
        // A copy of the current members goes in "members", so GroupMemberSelectFragment can check
        // them and later send only the additions.
        intent.putStringArrayListExtra("members", new ArrayList<String>(memberGrid.getMemberAdapter().members));
        startActivity(intent);
    }

    /** The group image chosen (shown here: nothing uploads a group image). */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 0 is the image picker, and only the first returned path is decoded and shown.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            List<String> paths = data.getStringArrayListExtra("select_result");
            groupImage.setImageBitmap(BitmapFactory.decodeFile(paths.get(0)));
        }
    }

    @Override
    public void onAction(String action, Intent data, BroadcastReceiver receiver) {
        // The chat is opened as type 1 only when the server result extra is true, and a missing
        // extra counts as failure.
        if (IMConnectionManager.ACTION_GROUP_CREATE_RESULT.equals(action)) { // 创建的群: 打开它的聊天
            if (data.getBooleanExtra(IMConnectionManager.EXTRA_SERVER_RESULT, false)) {
                ImUiHelper.openChat(getActivity(), data.getStringExtra("session_id"), 1);
            } else {
                Toast.makeText(getActivity(), R.string.operator_fail, Toast.LENGTH_SHORT).show();
            }
        } else if (peerEntity != null) {
            // Any other subscribed action, which here is the member-change result, refetches the
            // group so the grid shows the new members.
            loadGroup();
        }
    }

    @Override
    public void onRefresh() {
        imService = imServiceConnector.getIMService();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the action subscription that onCreateView started.
        imServiceConnector.disconnect(getActivity());
    }
}
