/*
 * Opens the tapped mood in the community fragment, looking it up by list position in the
 * fragment's moods list and passing that position along.
 */
package com.dalvilio.trends;

import android.view.View;
import android.widget.AdapterView;

class CommunityMoodItemClickListener implements AdapterView.OnItemClickListener {

    final CommunityFragment fragment;

    CommunityMoodItemClickListener(CommunityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.openMood(fragment.moods.get(position), position);
    }

}
