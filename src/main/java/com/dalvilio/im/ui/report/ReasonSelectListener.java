/*
 * Stores the tapped row index in ReportHelper.selectedReason, which the confirm button reads
 * later.
 */
package com.dalvilio.im.ui.report;

import android.content.DialogInterface;

class ReasonSelectListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        ReportHelper.selectedReason = which;
    }
}
