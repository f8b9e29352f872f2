/*
 * Base fragment that looks up a progress bar inside a given view and lets subclasses show or hide
 * it.
 */
package com.dalvilio.im.ui.fragment;

import android.view.View;
import android.widget.ProgressBar;

import com.dalvilio.im.ui.base.BaseFragment;
import com.linknock.im.R;

/**
 * 提供progress显示 绑定资源文件中的view给fragment 对外提供显示、隐藏接口
 * 
 *         所有需要progress的fragment可以继承这个fragment
 */


public abstract class ProgressFragment extends BaseFragment {

    /**
     * Stays null until bindProgressBar runs, so that call must come before showProgress or
     * hideProgress.
     */
    private ProgressBar progressBar;

    /**
     * 绑定progress bar到view的id
     */
    public void bindProgressBar(View view) {
        progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
    }

    /**
     * 显示progress bar
     */
    public void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏progress bar
     */
    public void hideProgress() {
        // GONE also frees the bar's layout space, unlike INVISIBLE.
        progressBar.setVisibility(View.GONE);
    }

}
