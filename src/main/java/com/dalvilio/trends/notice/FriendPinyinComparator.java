/*
 * Sorts friends by a key built from the nickname: Chinese characters become lowercase toneless
 * pinyin, uppercase ASCII is lowered, and the keys are compared with String.compareTo.
 */
package com.dalvilio.trends.notice;

import android.util.Log;

import com.dalvilio.trends.bean.FriendBean;

import java.util.Comparator;

/**
 * 拼音比较器
 */
public class FriendPinyinComparator implements Comparator<FriendBean>
{

	@Override
	public int compare(FriendBean object1, FriendBean object2)
	{
		return compareByPinyin(object1, object2);
	}

	public int compareByPinyin(FriendBean object1, FriendBean object2)
	{// 比较两个汉字的拼音
		String s1 = object1.getNickname();
		String s2 = object2.getNickname();
		// Keys are rebuilt on every comparison, so a sort converts each name many times.
		s1 = toPinyin(s1);
		s2 = toPinyin(s2);

		return s1.compareTo(s2);
	}

	public String toPinyin(String str)
	{// 把汉字转化成拼音字符串
		String pinyin = "";
		final net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat format = new net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat();
		format.setCaseType(net.sourceforge.pinyin4j.format.HanyuPinyinCaseType.LOWERCASE);
		format.setToneType(net.sourceforge.pinyin4j.format.HanyuPinyinToneType.WITHOUT_TONE);
		format.setVCharType(net.sourceforge.pinyin4j.format.HanyuPinyinVCharType.WITH_V);

		final char[] input = str.trim().toCharArray();// 字符串转化成字符数组

		try
		{
			for (int i = 0; i < input.length; i++)
			{
				// For a character with several readings only the first one, temp[0], is used.
				if (Character.toString(input[i]).matches("[\\u4E00-\\u9FA5]+"))// 判断是否为汉字
				{// 如果是汉字则按照拼音格式输出
					final String[] temp = net.sourceforge.pinyin4j.PinyinHelper.toHanyuPinyinStringArray(input[i], format);
					pinyin += temp[0];
				} else
				{
					if (input[i] >= 'A' && input[i] <= 'Z')// 如果不是汉字则判断是否是大写字母
					{
						input[i] = Character.toLowerCase(input[i]);// 如果是大写则转换成小写
					}
				}
				// The original character follows its pinyin, so 张A becomes zhang张a and names that
				// sound the same still differ.
				pinyin += Character.toString(input[i]);// 每个字符本身也追加在后面
			}
		} catch (final Exception e)
		{
			Log.e("Exception", e.toString());
		}
		return pinyin;
	}
}
