/*
 * Acts on a choice from the friend popup menu on a user's page, reaching the page activity through
 * the owner's handler. Three items send a relation change between the signed-in user and the
 * page's user, each with its own operation and code, and all report to the activity's shared
 * operation handler. The report item opens a report dialog instead.
 */
package com.dalvilio.trends;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.dalvilio.im.data.user.CurrentUserHolder;
import com.dalvilio.im.ui.report.ReportHelper;
import com.dalvilio.trends.net.TrendsApi;
import com.linknock.im.R;

class FriendMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {

	final MoreMenuClickListener owner;

	FriendMenuItemClickListener(MoreMenuClickListener owner) {
		this.owner = owner;
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.cancel_shield:
			TrendsApi.changeUserRelation(
					CurrentUserHolder.getInstance().getUserId(),
					owner.handler.activity.userId,
					TrendsApi.operationRemove, 2, owner.handler.activity.operationResponseHandler);
			break;
		case R.id.delete_friend:
			// The item id is stored before the request, so a reply handler reading lastMenuItemId
			// can tell which item started it; the cancel_shield branch does not set it.
			owner.handler.activity.lastMenuItemId = R.id.delete_friend;
			TrendsApi.changeUserRelation(
					CurrentUserHolder.getInstance().getUserId(),
					owner.handler.activity.userId,
					TrendsApi.operationRemove, 1, owner.handler.activity.operationResponseHandler);
			break;
		case R.id.add_to_blacklist:
			owner.handler.activity.lastMenuItemId = R.id.add_to_blacklist;
			TrendsApi.changeUserRelation(
					CurrentUserHolder.getInstance().getUserId(),
					owner.handler.activity.userId,
					TrendsApi.operationAdd, 4, owner.handler.activity.operationResponseHandler);
			break;
		case R.id.report_friend:
			ReportHelper.showReportDialog(owner.handler.activity, 4, owner.handler.activity.userId);
			break;
		default:
			break;
		}
		// Returns true for every item, unknown ones included, so each click counts as consumed.
		return true;
	}

}
