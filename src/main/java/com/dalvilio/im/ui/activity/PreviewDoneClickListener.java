package com.dalvilio.im.ui.activity;

import android.view.View;

class PreviewDoneClickListener implements View.OnClickListener {
    final PreviewActivity activity;

    PreviewDoneClickListener(PreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        for (Integer selectedKey : activity.deselected.keySet()) {
            if (activity.selectionState.getSelectedMap().containsKey(selectedKey)) {
                activity.selectionState.getSelectedMap().remove(selectedKey);
            }
        }

        ImageGridActivity.imageAdapter.setSelectedMap(activity.selectionState.getSelectedMap());
        activity.deselected.clear();
        activity.finish();
    }
}
