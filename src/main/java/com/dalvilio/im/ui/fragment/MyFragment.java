/*
 * Builds the 我 tab: each entry row gets a click listener that opens its screen, and on every
 * resume the name and avatar are filled from the IM connection's current user. onCreateView keeps
 * the name and avatar views in fields that onResume writes, so onResume relies on the view already
 * having been created. The album and notices rows start their activities directly. Every other row
 * hands this fragment to its own listener class.
 */
package com.dalvilio.im.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvilio.im.entity.User;
import com.dalvilio.im.imlib.IMConnectionManager;
import com.dalvilio.im.ui.base.BaseFragment;
import com.dalvilio.trends.MyAlbum;
import com.dalvilio.trends.image.ImageUtils;
import com.linknock.im.R;

/** 我tab: 我的主页、个人信息、发布、收藏、社区、通讯录、群、设置 */
public class MyFragment extends BaseFragment {

    /**
     * Both views are set in onCreateView and rewritten in each onResume, so a changed nickname or
     * avatar shows whenever the tab comes back.
     */
    private TextView nameText;
    private ImageView avatarView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my, container, false);
        nameText = (TextView) view.findViewById(R.id.my_name);
        avatarView = (ImageView) view.findViewById(R.id.my_avatar);
        view.findViewById(R.id.my_page).setOnClickListener(new MyPageClickListener(this));
        view.findViewById(R.id.my_personal_info).setOnClickListener(new MyPersonalInfoClickListener(this));
        view.findViewById(R.id.my_publish).setOnClickListener(new MyPublishClickListener(this));
        view.findViewById(R.id.my_collect).setOnClickListener(new MyCollectClickListener(this));
        // 相册和提到我的动态: 代码里没有入口, 放在"我"里
        view.findViewById(R.id.my_album).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), MyAlbum.class));
            }
        });
        view.findViewById(R.id.my_notices).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), com.dalvilio.trends.MessageActivity.class));
            }
        });
        view.findViewById(R.id.my_community).setOnClickListener(new MyCommunityClickListener(this));
        view.findViewById(R.id.my_settings).setOnClickListener(new MySettingsClickListener(this));
        view.findViewById(R.id.my_contact).setOnClickListener(new MyContactClickListener(this));
        view.findViewById(R.id.my_groups).setOnClickListener(new MyGroupsClickListener(this));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        User user = IMConnectionManager.getInstance().getCurrentUser();
        // With no current user, the name and avatar keep whatever they last showed.
        if (user != null) {
            nameText.setText(user.getNickName());
            // The user's avatar path is appended to a fixed server prefix as is, with no separator
            // added between them.
            ImageUtils.showImage(avatarView, "http://www.chathub.example/AppService/upload/avatar" + user.getAvatarUrl());
        }
    }
}
