package com.dalvilio.im.ui.activity;

import com.dalvilio.im.imlib.model.ContactBean;
import com.dalvilio.im.ui.adapter.SearchableGroupAdapter;
import com.dalvilio.trends.log.LogHelper;
import com.linknock.im.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 联系人搜索adapter
 */
class ContactSearchAdapter extends SearchableGroupAdapter
{
	final ContactActivity activity;
	
	ContactSearchAdapter(ContactActivity activity, List data)
	{
		super(data);
		this.activity = activity;
	}

	@Override
	public String getGroupTitle(int group)
	{
		if (searchMode)
		{
			return "";
		}
		else
		{
			if (groupData.isEmpty())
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
	public void filterContacts(String key)
	{
		LogHelper.logDebug("ContactActivity", "search#key:"+key);
		if (!key.isEmpty())
		{
			List newGroupData = new ArrayList();
			for (Object group : groupData)
			{
				ContactBean cgroup = (ContactBean) group;
				
				LogHelper.logDebug("ContactActivity", "search#pinyin:"+cgroup.pinyinElement.pinyin);
				if (cgroup.pinyinElement.pinyin.contains(key) || cgroup.name.contains(key))
				{
					LogHelper.logDebug("ContactActivity", "search#group contains the key");
					newGroupData.add(group);
				}
			}
			groupData = newGroupData;
		}
		else
		{
			LogHelper.logDebug("ContactActivity", "search#key is empty");
			resetData();
		}
	}

}
