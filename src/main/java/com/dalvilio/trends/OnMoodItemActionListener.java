package com.dalvilio.trends;

public interface OnMoodItemActionListener {
    public void onItemSelected(int position);
    public void onItemDeleted(int position);
    public void onItemMenuSelected(int position, int menuItem);
}
