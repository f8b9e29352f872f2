package com.dalvilio.im.adapter.album;

/**
 * Listener for selection count callback
 */
public interface OnSelectCountListener {
	/**
	 * Called with the new total after every single select or deselect.
	 */
	void onCountChanged(int selectCount);
}
