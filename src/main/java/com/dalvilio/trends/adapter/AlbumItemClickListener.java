package com.dalvilio.trends.adapter;

import android.view.View;
import android.widget.AdapterView;

class AlbumItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final AlbumAdapter adapter;
    private final int moodIndex;

    AlbumItemClickListener(AlbumAdapter albumadapter, int i) {
        adapter = albumadapter;
        moodIndex = i;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int position, long t) {
        if (adapter.actionListener != null)
            adapter.actionListener.onPicItemClick(moodIndex, position);
    }
}
