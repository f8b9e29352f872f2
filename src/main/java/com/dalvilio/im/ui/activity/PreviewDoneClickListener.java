/*
 * Commits the preview screen's deselections: it removes each deselected position from the shared
 * selection map, hands the map to the image grid's static adapter, then clears the deselected set
 * and closes the preview.
 */
package com.dalvilio.im.ui.activity;

import android.view.View;

class PreviewDoneClickListener implements View.OnClickListener {
    final PreviewActivity activity;

    PreviewDoneClickListener(PreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        for (Integer deselectedKey : activity.deselected.keySet()) {
            if (activity.selectionState.getSelectedMap().containsKey(deselectedKey)) {
                activity.selectionState.getSelectedMap().remove(deselectedKey);
            }
        }

        ImageGridActivity.imageAdapter.setSelectedMap(activity.selectionState.getSelectedMap());
        activity.deselected.clear();
        activity.finish();
    }
}
