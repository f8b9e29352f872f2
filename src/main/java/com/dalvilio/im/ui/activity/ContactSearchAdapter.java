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
		if (!key.isEmpty())
		{
			List newGroupData = new ArrayList();
			for (Object group : originalItems)
			{
				ContactBean cgroup = (ContactBean) group;
				
				LogHelper.logDebug("ContactActivity", "search#pinyin:"+cgroup.pinyinElement.pinyin);
				if (cgroup.pinyinElement.pinyin.contains(key) || cgroup.name.contains(key))
				{
					LogHelper.logDebug("ContactActivity", "search#group contains the key");
					newGroupData.add(group);
				}
			}
			items = newGroupData;
		}
		else
		{
			LogHelper.logDebug("ContactActivity", "search#key is empty");
			resetItems();
		}
	}

}
