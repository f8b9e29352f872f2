/*
 * Serves two lists from one layout, chosen by the "entry" extra (default 11). Mode 11 fetches new
 * neighbours with TrendsApi.getNewNeighbors into NewNeighborJsonHandler; any other value fetches
 * community groups with getCommunityGroup into GroupListJsonHandler. Each mode sets its own title,
 * row-button listener, row-click listener and right-button action. users and flags hold the row
 * data and are empty until a reply; a receiver for group member-change and group-create results
 * stays registered until onDestroy.
 */
package com.dalvilio.im.ui.activity;

import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.dalvilio.im.data.user.CurrentUserHolder;
import com.dalvilio.im.imlib.IMConnectionManager;
import com.dalvilio.trends.BaseTitleActivity;
import com.dalvilio.trends.adapter.LaudUsersAdapter;
import com.dalvilio.trends.bean.LaundUsersBean;
import com.dalvilio.trends.net.TrendsApi;
import com.linknock.im.R;

/**
 * "entry" 11: the new neighbours (requests to accept, sex filter, a row opens the neighbour's page);
 * 12: the community groups, entered and not entered (or only the entered ones), to join or open.
 */
public class NewNeighborList extends BaseTitleActivity {

    int mode;
    boolean showEnteredOnly;
    /**
     * Empty arrays rather than null, so there are zero rows before a reply arrives.
     */
    LaundUsersBean[] users = new LaundUsersBean[0];
    /** per row: low byte the row type, bits 8-15 its state */
    int[] flags = new int[0];
    LaudUsersAdapter adapter;
    ListView listView;
    View.OnClickListener itemButtonListener;
    View menuAnchor;
    final NewNeighborJsonHandler newNeighborHandler = new NewNeighborJsonHandler(this);
    final GroupListJsonHandler groupHandler = new GroupListJsonHandler(this);
    private final GroupChangeReceiver groupChangeReceiver = new GroupChangeReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_list);
        initTitleBar();
        // Any value other than 11 selects group mode, not only 12.
        mode = getIntent().getIntExtra("entry", 11);
        showEnteredOnly = getIntent().getBooleanExtra("onlyShowEnteredGroup", false);
        listView = (ListView) findViewById(R.id.user_list);
        // The title bar's right button: in neighbour mode it opens NewNeighborMenuClickListener's
        // menu, in group mode it goes to group management.
        menuAnchor = rightButton;
        String uid = CurrentUserHolder.getInstance().getUserId();
        if (mode == 11) {
            titleText.setText(R.string.contact_new_neighbor);
            itemButtonListener = new NeighborAddFriendClickListener(this);
            listView.setOnItemClickListener(new NeighborOpenPageListener(this));
            menuAnchor.setOnClickListener(new NewNeighborMenuClickListener(this));
            TrendsApi.getNewNeighbors(uid, newNeighborHandler);
        } else {
            titleText.setText(showEnteredOnly ? R.string.my_groups : R.string.contact_groups);
            itemButtonListener = new JoinGroupClickListener(this);
            listView.setOnItemClickListener(new GroupChatItemClickListener(this));
            rightButton.setOnClickListener(new GroupManageClickListener(this));
            TrendsApi.getCommunityGroup(uid, groupHandler);
        }
        // Registered in both modes; onDestroy unregisters it.
        IntentFilter filter = new IntentFilter(IMConnectionManager.ACTION_GROUP_CHANGE_MEMBER_RESULT);
        filter.addAction(IMConnectionManager.ACTION_GROUP_CREATE_RESULT);
        registerReceiver(groupChangeReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(groupChangeReceiver);
        super.onDestroy();
    }
}
