/*
 * Base fragment that gives each subclass an empty FrameLayout container, built from its activity
 * in onCreate.
 */
package com.dalvilio.im.ui.base;

import android.app.Fragment;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.view.ViewGroup;

public abstract class BaseFragment extends Fragment {

    protected ViewGroup containerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Exists only after super.onCreate, because getActivity is needed to build it.
        containerView = new FrameLayout(getActivity());
    }
}
