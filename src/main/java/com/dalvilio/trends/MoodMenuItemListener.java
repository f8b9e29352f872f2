/*
 * Dispatches the items of the mood popup menu. Collect, delete and shield send requests whose
 * handlers get this listener as owner and reach the mood info activity through owner.activity.
 * Report opens the report dialog, and share only shows a fixed toast.
 */
package com.dalvilio.trends;

import android.view.MenuItem;
import android.widget.Toast;

import com.dalvilio.im.data.user.CurrentUserHolder;
import com.dalvilio.im.ui.report.ReportHelper;
import com.dalvilio.trends.bean.MoodBean;
import com.dalvilio.trends.net.TrendsApi;

class MoodMenuItemListener implements android.widget.PopupMenu.OnMenuItemClickListener {
    final MoodMoreMenuListener owner;
    private final MoodBean mood;

    MoodMenuItemListener(MoodMoreMenuListener owner, MoodBean mood) {
        this.owner = owner;
        this.mood = mood;
    }

    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case com.linknock.im.R.id.mi_menu_share:
                Toast.makeText(owner.activity, "\u793e\u4f1a\u5316\u5206\u4eab\u7ec4\u4ef6", Toast.LENGTH_SHORT).show();
                break;
            case com.linknock.im.R.id.mi_menu_collect:
                // Sends the current user's id, the mood id and the fixed type "2"; CollectHandler
                // shows the outcome.
                TrendsApi.collect(CurrentUserHolder.getInstance().getCurrentUser().getUserId(), mood.getId(), "2", new CollectHandler(this));
                break;
            case com.linknock.im.R.id.mi_menu_delete:
                TrendsApi.deleteMood(mood.getId(), new DeleteMoodHandler(this));
                break;
            case com.linknock.im.R.id.mi_menu_shield:
                TrendsApi.shieldUser(CurrentUserHolder.getInstance().getCurrentUser().getUserId(), mood.getUser().getUid(), new ShieldUserResponseHandler(this));
                break;
            case com.linknock.im.R.id.mi_menu_report:
                // Mood reports use type 2 with the mood id, while comment reports use type 3.
                ReportHelper.showReportDialog(owner.activity, 2, mood.getId());
                break;
        }
        // Returning true for every item, including unknown ids, marks the click as consumed.
        return true;
    }
}
