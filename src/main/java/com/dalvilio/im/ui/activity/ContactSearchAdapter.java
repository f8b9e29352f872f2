/*
 * List adapter for contact search: it filters the original contacts by a key and, when not
 * filtering, gives only the first group a fixed title.
 */
package com.dalvilio.im.ui.activity;

import com.dalvilio.im.imlib.model.ContactBean;
import com.dalvilio.im.ui.report.BaseListAdapter;
import com.dalvilio.trends.log.LogHelper;
import com.linknock.im.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 联系人搜索adapter
 */
class ContactSearchAdapter extends BaseListAdapter
{
	final ContactActivity activity;
	
	ContactSearchAdapter(ContactActivity activity, List data)
	{
		super(data);
		this.activity = activity;
	}

	/**
	 * While filtering or when no items are shown, every group gets an empty title; otherwise only
	 * group 0 gets the fixed group name and every other group stays untitled.
	 */
	@Override
	public String getItemTitle(int group)
	{
		if (filtering)
		{
			return "";
		}
		else
		{
			if (items.isEmpty())
			{
				return "";
			}
			else
			{
				return (group == 0) ? activity.getString(R.string.fixed_group_name) : "";
			}
		}
	}

	@Override
	public void applyFilter(String key)
	{
		LogHelper.logDebug("ContactActivity", "search#key:"+key);
		// A non-empty key keeps, in original order, each contact whose pinyin or name contains it
		// as a case-sensitive substring. An empty key restores the full list through resetItems.
		if (!key.isEmpty())
		{
			List matches = new ArrayList();
			for (Object item : originalItems)
			{
				ContactBean contact = (ContactBean) item;
				
				LogHelper.logDebug("ContactActivity", "search#pinyin:"+contact.pinyinElement.pinyin);
				if (contact.pinyinElement.pinyin.contains(key) || contact.name.contains(key))
				{
					LogHelper.logDebug("ContactActivity", "search#group contains the key");
					matches.add(item);
				}
			}
			items = matches;
		}
		else
		{
			LogHelper.logDebug("ContactActivity", "search#key is empty");
			resetItems();
		}
	}

}
