/*
 * Starts creating a group. On click it builds a member list holding only the logged-in user and
 * proposes a name taken from the user's nickname. It then shows a dialog with that name in an
 * editable field. Confirming hands the field, the group manager and the member list to
 * CreateGroupDialogListener; cancelling only dismisses the dialog.
 */
package com.dalvilio.im.ui.fragment;

import android.app.AlertDialog;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.EditText;

import com.dalvilio.im.imlib.IMConnectionManager;
import com.dalvilio.im.imlib.ImGroupManager;
import com.linknock.im.R;

import java.util.ArrayList;
import java.util.List;

class GroupManagerCreateClickListener implements View.OnClickListener {
    final GroupManagerFragment fragment;

    GroupManagerCreateClickListener(GroupManagerFragment fragment) {
        this.fragment = fragment;
    }


    // 点击显示群名时有个默认值，默认值从用户昵称获取，超过15个字符时截断。
    private String getTruncatedNickName() {
        String nickname = IMConnectionManager.getInstance().getCurrentUser().getNickName();

        // Only names longer than 15 characters are cut: a 20-character nickname keeps its first 15
        // characters plus "...", giving 18. A name of exactly 15 characters is returned unchanged.
        if (nickname.length() > 15) {
            nickname = nickname.substring(0, 15) + "...";
        }

        return nickname;
    }

    private void showCreateGroupDialog(final ImGroupManager groupManager,
                                       final List<String> members, String defaultGroupName) {

        // The dialog is styled with the platform's Material light dialog theme through a wrapper
        // context, whatever the activity's own theme is.
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(
                fragment.getActivity(),
                android.R.style.Theme_Material_Light_Dialog));
        final EditText editText = new EditText(fragment.getActivity());
        editText.setBackgroundResource(R.drawable.search_add_friend);
        editText.setText(defaultGroupName);

        builder.setTitle(fragment.getString(R.string.create_temp_group_dialog_title)).setView(editText);

        // The confirm listener receives the EditText itself, not its text, so it can read the name
        // as edited at the moment OK is pressed.
        builder.setPositiveButton(fragment.getString(R.string.tt_ok),
                new CreateGroupDialogListener(this, editText, groupManager, members));
        builder.setNegativeButton(fragment.getString(R.string.tt_cancel), null);
        builder.show();
    }

    @Override
    public void onClick(View v) {
        List<String> members = new ArrayList<>();
        // The creator is the only initial member passed to the dialog.
        members.add(IMConnectionManager.getInstance().getLoginId());
        showCreateGroupDialog(ImGroupManager.getInstance(), members, getTruncatedNickName());
    }
}
