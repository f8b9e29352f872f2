/*
 * Forwards a like tap on one mood row to the adapter's action listener, using the row position
 * fixed at construction.
 */
package com.dalvilio.trends;

import android.view.View;

class MoodLaudClickListener implements View.OnClickListener {

    final MoodAdapter adapter;
    private final int position;

    MoodLaudClickListener(MoodAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.onItemLaud(position);
    }
}
