/*
 * Finishes the search activity when the back view is tapped.
 */
package com.dalvilio.im.ui.fragment;

import android.view.View;

class SearchBackClickListener implements View.OnClickListener {
    final SearchFragment fragment;

    SearchBackClickListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getActivity().finish();
    }
}
