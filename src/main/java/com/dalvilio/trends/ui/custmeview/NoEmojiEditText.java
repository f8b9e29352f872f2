package com.dalvilio.trends.ui.custmeview;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.EditText;

import java.util.Arrays;

/**
 * An EditText that drops typed or pasted emoji characters (the app writes emoji as "[name]" codes instead):
 * characters outside the Basic Multilingual Plane, the symbol and dingbat blocks and the emoji variation selector.
 */
public class NoEmojiEditText extends EditText {

    public NoEmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Appends to the existing filters so limits set in XML, such as maxLength, still apply.
        InputFilter[] filters = getFilters();
        InputFilter[] all = Arrays.copyOf(filters, filters.length + 1);
        all[filters.length] = new EmojiFilter();
        setFilters(all);
    }

    static boolean isEmoji(int codePoint) {
        // Everything above 0xFFFF is dropped, including non-emoji characters. 0x2600 to 0x27BF
        // covers the symbol and dingbat blocks; 0xFE0F is the variation selector.
        return codePoint > 0xFFFF || (codePoint >= 0x2600 && codePoint <= 0x27BF) || codePoint == 0xFE0F;
    }

    private static class EmojiFilter implements InputFilter {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            StringBuilder kept = new StringBuilder();
            boolean dropped = false;
            for (int i = start; i < end; ) {
                // Walks by code point, so both halves of a surrogate pair are kept or dropped
                // together.
                int codePoint = Character.codePointAt(source, i);
                if (isEmoji(codePoint)) {
                    dropped = true;
                } else {
                    kept.appendCodePoint(codePoint);
                }
                i += Character.charCount(codePoint);
            }
            // null accepts the input unchanged and keeps its spans. Example: "a", U+1F600, "b"
            // becomes "ab".
            return dropped ? kept : null;
        }
    }
}
