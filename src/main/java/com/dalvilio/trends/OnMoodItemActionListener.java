/*
 * Callbacks that MoodAdapter's row listeners fire, by position, for selection, likes and picture
 * taps.
 */
package com.dalvilio.trends;

public interface OnMoodItemActionListener {
    public void onItemSelected(int position);
    public void onItemLaud(int position);
    public void onItemPicClick(int position, int picPosition);
}
