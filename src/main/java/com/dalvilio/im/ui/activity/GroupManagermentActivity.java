package com.dalvilio.im.ui.activity;

import android.app.Fragment;

import com.dalvilio.im.ui.fragment.GroupManagerFragment;

/** 群管理: "session_id" the group (from its chat), or none (from the group list: create a group). */
public class GroupManagermentActivity extends FragmentHostActivity {

    /**
     * Only supplies the fragment. This class reads none of the activity's extras.
     */
    @Override
    protected Fragment createFragment() {
        return new GroupManagerFragment();
    }
}
