package com.dalvilio.im.ui.fragment;

import com.dalvilio.im.ui.base.BaseFragment;

public class ChatFragment extends BaseFragment {
}
