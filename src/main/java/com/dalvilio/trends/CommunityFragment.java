package com.dalvilio.trends;

import com.dalvilio.im.ui.base.BaseFragment;

public class CommunityFragment extends BaseFragment {
}
