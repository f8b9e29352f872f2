/*
 * Reads the friend's pinyin as already stored in pinyinElement; nothing here computes pinyin, so
 * an unfilled value gives "".
 */
package com.dalvilio.im.util;

import com.dalvilio.im.imlib.bean.ImFriendBean;

public class ContactSectionUtil {

    /**
     * 分组名: 拼音的首字母, 拼音为空时返回""
     */
    public static String getSectionName(ImFriendBean friend) {
        String pinyin = friend.pinyinElement.pinyin;
        if (pinyin == null || pinyin.isEmpty()) {
            return "";
        }
        return pinyin.substring(0, 1);
    }
}
