/*
 * Opens the report dialog for the current peer, passing report type 5 and the peer's id.
 */
package com.dalvilio.im.ui.fragment;

import android.view.View;

import com.dalvilio.im.ui.report.ReportHelper;

class GroupManagerReportClickListener implements View.OnClickListener {
    final GroupManagerFragment fragment;

    GroupManagerReportClickListener(GroupManagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ReportHelper.showReportDialog(fragment.getActivity(), 5, fragment.peerEntity.getId());
    }
}
