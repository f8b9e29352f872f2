/*
 * Prepends to oldList, in order, the newList entries that come before the first one sharing
 * oldList's head create time; an empty oldList receives all of newList.
 */
package com.dalvilio.trends.notice;

import com.dalvilio.trends.bean.MoodBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 合并两个MoodBeans List的工具类。
 */
public class MoodListMerger
{
	/**
	 * 合并两个MoodBeans List。
	 * 
	 * @param oldList
	 *            要合并的主List。
	 * @param newList
	 *            新List。与oldList第一个元素创建时间相同的元素之前的元素加入到oldList头部。
	 */
	public static synchronized void mergeMoods(List<MoodBean> oldList, List<MoodBean> newList)
	{
		final List<MoodBean> tempList = new ArrayList<MoodBean>();
		final int newSize = newList.size();
		if (oldList.size() != 0)// oldList不为空
		{
			final MoodBean lastOldMood = oldList.get(0); // 逐个加
			int j = 0;
			// Example: head time T and newList [a, b, x(T), c] prepend a and b; if no entry
			// matches, all of newList is prepended.
			while (j < newSize && !lastOldMood.getCreatetime().equals(newList.get(j).getCreatetime()))
			{
				tempList.add(newList.get(j));
				j++;
			}
			oldList.addAll(0, tempList);
		} else
		{
			oldList.addAll(newList);
		}
	}
}
