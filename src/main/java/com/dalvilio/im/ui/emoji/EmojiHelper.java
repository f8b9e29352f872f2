package com.dalvilio.im.ui.emoji;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

import com.linknock.im.R;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The app's emoji: each has a drawable and a text code such as "[微笑]", which is what messages and moods carry.
 * The emoji grid shows them 20 a page.
 */
public class EmojiHelper {

    public static final int PAGE_SIZE = 20;

    /**
     * IDS and TEXTS pair by index and must be the same length; the constructor reads TEXTS[i] for
     * every IDS index.
     */
    private static final int[] IDS = {
            R.drawable.emoji_1, R.drawable.emoji_2, R.drawable.emoji_3, R.drawable.emoji_4,
            R.drawable.emoji_5, R.drawable.emoji_6, R.drawable.emoji_7, R.drawable.emoji_8,
    };
    private static final String[] TEXTS = {
            "[微笑]", "[撇嘴]", "[色]", "[发呆]", "[得意]", "[流泪]", "[害羞]", "[大哭]",
    };
    /**
     * Matches one bracketed name without inner brackets. Codes with unknown names stay as plain
     * text.
     */
    private static final Pattern CODE = Pattern.compile("\\[[^\\[\\]]+\\]");
    private static final int SIZE_DP = 20;

    private static EmojiHelper instance;

    private final Context context;
    private final Map<Integer, String> emojiMap = new HashMap<Integer, String>();
    private final Map<String, Integer> idsByText = new HashMap<String, Integer>();

    private EmojiHelper(Context context) {
        this.context = context;
        for (int i = 0; i < IDS.length; i++) {
            emojiMap.put(IDS[i], TEXTS[i]);
            idsByText.put(TEXTS[i], IDS[i]);
        }
    }

    public static synchronized EmojiHelper getInstance(Context context) {
        if (instance == null) {
            instance = new EmojiHelper(context.getApplicationContext());
        }
        return instance;
    }

    /** The emoji drawables, in grid order. */
    public int[] getEmojiIds() {
        // Returns the array itself, so writing to it changes the grid order for everyone.
        return IDS;
    }

    /** Drawable id to text code. */
    public Map<Integer, String> getEmojiMap() {
        // The live map, not a copy.
        return emojiMap;
    }

    /** The text with each known "[name]" code shown as its emoji image. */
    public CharSequence parseEmoji(String text) {
        SpannableString spannable = new SpannableString(text == null ? "" : text);
        // Converts dp to px, rounded. For example, 20 dp at density 1.5 is 30.5, which becomes 30
        // px.
        int size = (int) (SIZE_DP * context.getResources().getDisplayMetrics().density + 0.5f);
        Matcher matcher = CODE.matcher(spannable);
        while (matcher.find()) {
            Integer id = idsByText.get(matcher.group());
            if (id != null) {
                // The two-argument getDrawable exists only from API 21.
                Drawable drawable = context.getResources().getDrawable(id, null);
                drawable.setBounds(0, 0, size, size);
                // Each image covers exactly the code's characters, so the code text stays
                // underneath.
                spannable.setSpan(new ImageSpan(drawable), matcher.start(), matcher.end(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannable;
    }
}
