package com.dalvilio.trends.ui.custmeview;

/** Told which letter of a side letter bar the user touched. */
public interface LetterSelectListener {
    /**
     * letter is one of "A" to "Z" or "#"; repeats are possible while the finger moves.
     */
    void onLetterSelected(String letter);
}
