/*
 * Handles taps on MyCommunityActivity's community list as a single-choice selection. It finds the
 * row of the previously selected community and stores the tapped row's id in selectedCommunityId.
 * It then moves the radio check from the old row's view to the tapped row's view directly.
 */
package com.dalvilio.trends;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;

import com.linknock.im.R;

class MyCommunityItemClickListener implements AdapterView.OnItemClickListener
{
    final MyCommunityActivity activity;
    
    MyCommunityItemClickListener(final MyCommunityActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onItemClick(final AdapterView<?> adapterView, final View view, final int position, final long id) {
        // Taps at positions past the last community, such as a footer row, are ignored.
        if (position < this.activity.communityIds.length) {
            // index of the previously selected community, -1 if none
            int previousIndex = 0;
            while (true) {
                if (previousIndex < this.activity.communityIds.length) {
                    if (this.activity.communityIds[previousIndex] == this.activity.selectedCommunityId) {
                        break;
                    }
                    ++previousIndex;
                }
                else {
                    previousIndex = -1;
                    break;
                }
            }
            // The selection id is updated before the views, and it changes even when the same row
            // is tapped again.
            this.activity.selectedCommunityId = this.activity.communityIds[position];
            final ListView listView = (ListView)adapterView;
            if (previousIndex != position) {
                // List children are numbered from the first visible row, so adapter position 7
                // with first visible position 5 is child 2. A negative result means the old row is
                // not found or is scrolled above view. getChildAt returns null for rows below the
                // visible range, so only an old row that is on screen gets unchecked.
                final int childIndex = previousIndex - listView.getFirstVisiblePosition();
                if (childIndex >= 0) {
                    final View childAt = listView.getChildAt(childIndex);
                    if (childAt != null) {
                        final RadioButton radioButton = (RadioButton)childAt.findViewById(R.id.community_radio);
                        if (radioButton != null) {
                            radioButton.setChecked(false);
                        }
                    }
                }
                ((RadioButton)view.findViewById(R.id.community_radio)).setChecked(true);
            }
        }
    }
}
