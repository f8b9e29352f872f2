/*
 * Dialog button listener that only dismisses the dialog; ReportHelper uses it for the cancel
 * button.
 */
package com.dalvilio.im.ui.report;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
