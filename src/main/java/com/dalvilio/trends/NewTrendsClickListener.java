/*
 * Tapping the new-trends banner hides it before opening the new trends screen from the fragment's
 * host activity.
 */
package com.dalvilio.trends;

import android.content.Intent;
import android.view.View;

class NewTrendsClickListener implements View.OnClickListener {

    final CommunityFragment fragment;

    NewTrendsClickListener(CommunityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.newTrendsLayout.setVisibility(View.GONE);
        fragment
                .startActivity(new Intent(fragment.getActivity(), NewTrendsActivity.class));
    }
}
