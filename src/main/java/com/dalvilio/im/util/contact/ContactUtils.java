/*
 * Converts a name to lowercase, toneless pinyin with pinyin4j, one character at a time, and stores
 * the result in a PinyinElement.
 */
package com.dalvilio.im.util.contact;

import android.content.Context;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class ContactUtils {

    /**
     * 将名字转为拼音(小写, 不带声调), 存入element
     */
    public static void fillPinyin(Context context, String name, PinyinElement element) {
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        // WITH_V writes ü as v, so 绿 becomes "lv".
        format.setVCharType(HanyuPinyinVCharType.WITH_V);

        StringBuilder pinyin = new StringBuilder();
        // A null name leaves the stored pinyin empty.
        if (name != null) {
            for (char c : name.toCharArray()) {
                String[] items = null;
                try {
                    items = PinyinHelper.toHanyuPinyinStringArray(c, format);
                } catch (BadHanyuPinyinOutputFormatCombination e) {
                    e.printStackTrace();
                }
                if (items != null && items.length > 0) {
                    // A character with several readings returns several strings; only the first is
                    // used.
                    pinyin.append(items[0]);
                } else {
                    // A character with no pinyin, such as a Latin letter or digit, yields no array
                    // and is kept in lowercase: "Li明" gives "liming".
                    pinyin.append(Character.toLowerCase(c));
                }
            }
        }
        element.pinyin = pinyin.toString();
    }

    public static class PinyinElement {
        /**
         * Starts empty, so an element that was never filled reads "".
         */
        public String pinyin = "";
    }
}
