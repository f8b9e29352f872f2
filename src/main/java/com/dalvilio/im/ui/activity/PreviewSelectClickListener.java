/*
 * Toggles the selection of the image on the preview page now shown, keeping the shared selected
 * count, the grid's counter, the preview's counter and the select icon in step. Unselected
 * positions are recorded in activity.deselected so that the done button can drop them from the
 * selection map later; reselecting a position removes its record.
 */
package com.dalvilio.im.ui.activity;

import android.view.View;

import com.dalvilio.im.adapter.album.ImageItem;
import com.linknock.im.R;

class PreviewSelectClickListener implements View.OnClickListener {

    final PreviewActivity activity;

    PreviewSelectClickListener(PreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Only positions already in the selected map can be toggled; a tap on any other page does
        // nothing.
        if (activity.selectionState.getSelectedMap().containsKey(activity.position)) {
            ImageItem item = activity.selectionState.getSelectedMap().get(activity.position);
            item.setSelected(!item.isSelected());
            if (item.isSelected()) {
                // For example, a count of 3 becomes 4 here, or 2 in the other branch.
                int count = activity.selectionState.getSelectedCount() + 1;
                activity.selectionState.setSelectedCount(count);
                if (activity.deselected.containsKey(activity.position)) {
                    activity.deselected.remove(activity.position);
                }
                ImageGridActivity.updateSelectCount(count);
                activity.updateSelectedCount(count);
                activity.selectIcon.setImageResource(R.drawable.tt_album_img_selected);
            } else {
                int count = activity.selectionState.getSelectedCount() - 1;
                activity.selectionState.setSelectedCount(count);
                activity.deselected.put(activity.position, activity.position);
                ImageGridActivity.updateSelectCount(count);
                activity.updateSelectedCount(count);
                activity.selectIcon.setImageResource(R.drawable.tt_album_img_select_nor);
            }
        }
    }
}
