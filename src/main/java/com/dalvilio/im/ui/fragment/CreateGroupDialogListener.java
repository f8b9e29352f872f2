/*
 * Dialog button handler for creating a group, which takes the trimmed name from the text field and
 * asks ImGroupManager to create a temporary group with the given members.
 */
package com.dalvilio.im.ui.fragment;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.dalvilio.im.imlib.ImGroupManager;
import com.linknock.im.R;

import java.util.List;

/** 创建群: the name typed, not empty, with the members given. */
class CreateGroupDialogListener implements DialogInterface.OnClickListener {
    /**
     * Used only for its fragment's activity, as the context of the empty-name toast.
     */
    final GroupManagerCreateClickListener owner;
    private final EditText editText;
    private final ImGroupManager groupManager;
    private final List<String> members;

    CreateGroupDialogListener(GroupManagerCreateClickListener owner, EditText editText, ImGroupManager groupManager,
            List<String> members) {
        this.owner = owner;
        this.editText = editText;
        this.groupManager = groupManager;
        this.members = members;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String name = editText.getText().toString().trim();
        // A name of only spaces trims to empty and is also refused.
        if (name.isEmpty()) {
            Toast.makeText(owner.fragment.getActivity(), R.string.group_name_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        // The result is reported as ACTION_GROUP_CREATE_RESULT, which
        // GroupManagerFragment.onAction turns into opening the chat or a failure toast.
        groupManager.createTempGroup(name, members);
    }
}
