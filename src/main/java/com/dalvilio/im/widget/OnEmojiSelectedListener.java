package com.dalvilio.im.widget;

/**
 * Told which cell of the emoji grid was touched: position counts emojis from the first page (the page's delete cell
 * has the position after its last emoji), page is the grid page.
 */
public interface OnEmojiSelectedListener {
    /**
     * Example: with a PAGE_SIZE of 20, the fourth cell of page 1 gives position 23 and page 1.
     */
    void onEmojiSelected(int position, int page);
}
