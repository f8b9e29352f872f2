/*
 * Hosts four tab fragments, created along with the activity, in one container; the button
 * tabIds[i] belongs to fragments[i]. showTab adds a fragment on its first visit and afterwards
 * only hides and shows it, so each keeps its state while hidden. A receiver for the IM logout
 * broadcast, registered for the activity's lifetime, replaces this screen with LoginActivity.
 */
package com.dalvilio.im.ui.activity;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import com.dalvilio.im.imlib.IMConnectionManager;
import com.dalvilio.im.ui.fragment.ChatFragment;
import com.dalvilio.im.ui.fragment.ContactFragment;
import com.dalvilio.im.ui.fragment.MyFragment;
import com.dalvilio.trends.CommunityFragment;
import com.linknock.im.R;

/** 主界面: 消息、邻居、社区、我 四个tab */
public class MainActivity extends Activity {

    /**
     * Index order must match tabIds; index 0, the chat tab, is shown first.
     */
    private final Fragment[] fragments = {new ChatFragment(), new ContactFragment(), new CommunityFragment(), new MyFragment()};
    private final int[] tabIds = {R.id.main_tab_chat, R.id.main_tab_contact, R.id.main_tab_community, R.id.main_tab_my};
    /**
     * -1 until the first showTab, so nothing is hidden on that call.
     */
    private int current = -1;

    private final BroadcastReceiver logoutReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Intent it = new Intent(MainActivity.this, LoginActivity.class);
            // false is the same as leaving the extra out, since LoginActivity reads it with a
            // default of false.
            it.putExtra("full_screen", false);
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(it);
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        for (int i = 0; i < tabIds.length; i++) {
            final int index = i;
            findViewById(tabIds[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showTab(index);
                }
            });
        }
        showTab(0);
        registerReceiver(logoutReceiver, new IntentFilter(IMConnectionManager.ACTION_LOGOUT));
    }

    public void showTab(int index) {
        // Tapping the tab already shown does nothing.
        if (index == current) {
            return;
        }
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        if (current >= 0) {
            ft.hide(fragments[current]);
            findViewById(tabIds[current]).setSelected(false);
        }
        // A fragment is added on its first visit and only shown afterwards, e.g. showTab(2) from
        // tab 0 hides chat and adds community, and a later return to 2 just shows it.
        if (fragments[index].isAdded()) {
            ft.show(fragments[index]);
        } else {
            ft.add(R.id.main_container, fragments[index]);
        }
        ft.commit();
        // The button states change at once, while the fragment change is applied when the
        // committed transaction runs.
        findViewById(tabIds[index]).setSelected(true);
        current = index;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(logoutReceiver);
    }
}
