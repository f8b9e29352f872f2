/*
 * Confirm-button listener that sends a report about the given user and type through TrendsApi,
 * with the current user as reporter. It hands the reply to a ReportResponseHandler together with
 * the dialog.
 */
package com.dalvilio.im.ui.report;

import android.content.Context;
import android.content.DialogInterface;

import com.dalvilio.im.data.user.CurrentUserHolder;
import com.dalvilio.trends.net.TrendsApi;

class ReportClickListener implements DialogInterface.OnClickListener {
    private final String userId;
    private final String type;
    private final Context context;

    ReportClickListener(String userId, String type, Context context) {
        this.userId = userId;
        this.type = type;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The reason code is the zero-based row index plus one. For example, row 0 is sent as "1"
        // and row 6 as "7".
        TrendsApi.reportUser(CurrentUserHolder.getInstance().getUserId(), userId, type, Integer.toString(ReportHelper.selectedReason + 1), new ReportResponseHandler(this, context, dialog));
    }
}
