/*
 * Shows one user's profile, chosen by the activity's "user_id" extra and looked up in the friend
 * cache. When the id is not cached, a new bean carries the id as both id and nickname with an
 * empty avatar, so the views and listeners always get a non-null contact. The chat button is
 * hidden when the id is the logged-in user's own. The avatar, chat and delete listeners all
 * receive the same contact bean.
 */
package com.dalvilio.im.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvilio.im.imlib.FriendCacheManager;
import com.dalvilio.im.imlib.IMConnectionManager;
import com.dalvilio.im.imlib.bean.ImFriendBean;
import com.dalvilio.im.ui.base.BaseFragment;
import com.dalvilio.trends.image.ImageUtils;
import com.linknock.im.R;

/** 用户资料 ("user_id"): the avatar (full-size on a tap), the name, send a message (not to oneself), delete. */
public class UserInfoFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_info, container, false);
        String id = getActivity().getIntent().getStringExtra("user_id");
        ImFriendBean contact = FriendCacheManager.getInstance().getFriendMap().get(id);
        if (contact == null) {
            contact = new ImFriendBean();
            contact.id = id;
            contact.nickName = id;
            // An empty avatar leaves just the fixed prefix as the image URL.
            contact.avatar = "";
        }
        ((TextView) view.findViewById(R.id.user_info_name)).setText(contact.nickName);
        ImageView avatar = (ImageView) view.findViewById(R.id.user_info_avatar);
        ImageUtils.showImage(avatar, "http://www.chathub.example/AppService/upload/avatar" + contact.avatar);
        avatar.setOnClickListener(new UserInfoAvatarClickListener(this, contact));
        view.findViewById(R.id.user_info_back).setOnClickListener(new UserInfoBackClickListener(this));
        View chat = view.findViewById(R.id.user_info_chat);
        // GONE rather than INVISIBLE, so the button takes no space either; for example, viewing
        // one's own id hides it.
        chat.setVisibility(id.equals(IMConnectionManager.getInstance().getLoginId()) ? View.GONE : View.VISIBLE);
        chat.setOnClickListener(new UserInfoChatClickListener(this, contact));
        view.findViewById(R.id.user_info_delete).setOnClickListener(new UserInfoDeleteClickListener(this, contact));
        return view;
    }
}
