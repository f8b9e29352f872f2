/*
 * Sets a ListView's layout height to the sum of every row's measured height plus dividers, so all
 * rows can show at once.
 */
package com.dalvilio.trends.listview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 调整ListView的高度等于其内容的总高度。
 */
public class ListViewHeightUtils
{
	/**
	 * 设置listView的高度，使其全部显示。
	 */
	public static void setListViewHeightBasedOnChildren(ListView listView)
	{
		final ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null)
		{
			return;
		}

		int totalHeight = 0;
		for (int i = 0; i < listAdapter.getCount(); i++)
		{
			final View listItem = listAdapter.getView(i, null, listView);
			// Zero specs mean UNSPECIFIED, so each row reports its natural height.
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}

		final ViewGroup.LayoutParams params = listView.getLayoutParams();
		final int dividerHeight = listView.getDividerHeight();
		// n rows need n-1 dividers: three 50 px rows with 2 px dividers give 150 + 4 = 154.
		final int dividerNum = Math.max(0, listAdapter.getCount() - 1);
		params.height = totalHeight + dividerHeight * dividerNum;
		listView.setLayoutParams(params);
	}
}
