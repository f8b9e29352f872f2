/*
 * Receives album-row events: picture taps by mood and picture index, and delete requests by mood
 * index.
 */
package com.dalvilio.trends.adapter;

public interface AlbumActionListener {
    void onPicItemClick(int moodIndex, int picIndex);

    void onDeleteClick(int moodIndex);
}
