/*
 * Turns a tap in one album row's picture grid into onPicItemClick, passing the row's mood index
 * fixed at bind time and the tapped grid position. Does nothing while the adapter has no listener.
 */
package com.dalvilio.trends.adapter;

import android.view.View;
import android.widget.AdapterView;

class AlbumItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final AlbumAdapter adapter;
    private final int moodIndex;

    AlbumItemClickListener(AlbumAdapter adapter, int moodIndex) {
        this.adapter = adapter;
        this.moodIndex = moodIndex;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (adapter.actionListener != null)
            adapter.actionListener.onPicItemClick(moodIndex, position);
    }
}
