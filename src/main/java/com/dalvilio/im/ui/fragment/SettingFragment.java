/*
 * Shows the settings screen with back and logout buttons, and keeps an ActionOwner bound to the IM
 * service for the fragment's whole life. The binding starts in onCreate with an empty action list,
 * so the receiver matches no broadcast and onAction is left empty. onRefresh, which runs once the
 * service binds, does nothing here. onDestroy releases both the binding and the receiver.
 */
package com.dalvilio.im.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalvilio.im.ui.base.BaseFragment;
import com.dalvilio.im.ui.report.ActionOwner;
import com.dalvilio.im.ui.report.IMActionListener;
import com.linknock.im.R;

import java.util.Collections;

/** 设置: logout of the IM library. */
public class SettingFragment extends BaseFragment implements IMActionListener {

    final ActionOwner imServiceConnector = new ActionOwner();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The hosting activity is the context the receiver is registered on and the service is
        // bound to, and onDestroy passes it again to undo both.
        imServiceConnector.connect(getActivity(), Collections.<String>emptyList(), this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setting, container, false);
        view.findViewById(R.id.setting_back).setOnClickListener(new SettingBackClickListener(this));
        view.findViewById(R.id.setting_logout).setOnClickListener(new SettingLogoutClickListener(this));
        return view;
    }

    @Override
    public void onAction(String action, Intent data, BroadcastReceiver receiver) {
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onDestroy() {
        imServiceConnector.disconnect(getActivity());
        super.onDestroy();
    }
}
