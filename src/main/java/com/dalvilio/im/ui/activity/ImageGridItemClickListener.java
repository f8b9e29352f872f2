/*
 * On any grid item click, redraws every cell of the static imageAdapter so selection marks match
 * the adapter's state. Position and id are not used.
 */
package com.dalvilio.im.ui.activity;

import android.view.View;
import android.widget.AdapterView;

class ImageGridItemClickListener implements AdapterView.OnItemClickListener {
    final ImageGridActivity activity;

    ImageGridItemClickListener(ImageGridActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //动态刷新view
        ImageGridActivity.imageAdapter.notifyDataSetChanged();
    }
}
