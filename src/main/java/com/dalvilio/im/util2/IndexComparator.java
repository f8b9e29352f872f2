/*
 * Orders StringPair items by value with "#" last, e.g. values B, #, A sort to A, B, #. compare
 * casts both arguments to StringPair.
 */
package com.dalvilio.im.util2;

import com.dalvilio.im.entity.StringPair;

import java.util.Comparator;

/**
 * 实现一个比较器方法，以排序
 */
public class IndexComparator implements Comparator {
	public int compareItems(StringPair a, StringPair b) {
		if (b.getValue().equals("#")) {// #号排在最后
			return a.getValue().equals("#") ? 0 : -1;
		} else if (a.getValue().equals("#")) {
			return 1;
		} else {
			return a.getValue().compareTo(b.getValue());
		}
	}

	@Override
	public int compare(Object lhs, Object rhs) {
		return compareItems((StringPair)lhs,(StringPair)rhs);
	}
}
