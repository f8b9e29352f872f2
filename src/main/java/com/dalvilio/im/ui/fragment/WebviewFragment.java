/*
 * Shows a web view that loads the hosting activity's "url" extra once, when the view is created,
 * with a back button whose listener gets this fragment.
 */
package com.dalvilio.im.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.dalvilio.im.ui.base.BaseFragment;
import com.linknock.im.R;

/** 网页: the page of the extra "url". */
public class WebviewFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_webview, container, false);
        view.findViewById(R.id.webview_back).setOnClickListener(new WebviewBackClickListener(this));
        ((WebView) view.findViewById(R.id.webview)).loadUrl(getActivity().getIntent().getStringExtra("url"));
        return view;
    }
}
