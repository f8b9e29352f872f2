/*
 * Forwards a delete tap on one album row to the adapter's action listener, with the mood index
 * fixed at bind time; does nothing while no listener is set.
 */
package com.dalvilio.trends.adapter;

import android.view.View;

class AlbumDeleteClickListener implements android.view.View.OnClickListener {
    final AlbumAdapter adapter;
    private final int moodIndex;

    AlbumDeleteClickListener(AlbumAdapter adapter, int moodIndex) {
        this.adapter = adapter;
        this.moodIndex = moodIndex;
    }

    @Override
    public void onClick(View view) {
        if (adapter.actionListener != null)
            adapter.actionListener.onDeleteClick(moodIndex);
    }
}
