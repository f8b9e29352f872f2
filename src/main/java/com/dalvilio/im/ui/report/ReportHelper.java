/*
 * Builds and shows the report dialog, a themed single-choice list of seven reasons. Picking a row
 * stores its index in the static selectedReason, and the confirm button submits the report using
 * that stored index. Because the choice lives in a static field shared across dialogs, it is reset
 * each time a dialog is shown.
 */
package com.dalvilio.im.ui.report;

import android.app.AlertDialog;
import android.content.Context;
import android.view.ContextThemeWrapper;

/**
 * 举报对话框的方法封装
 */
public class ReportHelper {

    /**
     * Row order fixes the code sent to the server: index i is sent as i + 1.
     */
    private static final CharSequence[] REASONS = {"骚扰信息", "垃圾广告", "色情相关", "欺诈骗钱", "造谣传谣", "人身攻击", "非本社区用户"};
    static int selectedReason = 0;

    public static void showReportDialog(final Context ctx, final int type, String userId) {
        // The int type becomes a string because ReportClickListener passes it to the API as text.
        final String reportType = "" + type;
        // the dialog preselects the first reason, so the stored choice starts there too
        selectedReason = 0;
        AlertDialog.Builder builder = new AlertDialog.Builder(
                new ContextThemeWrapper(ctx, android.R.style.Theme_Material_Light_Dialog));
        builder.setTitle("举报原因");
        builder.setSingleChoiceItems(REASONS, 0, new ReasonSelectListener());
        builder.setPositiveButton("确定", new ReportClickListener(userId, reportType, ctx));
        builder.setNegativeButton("取消", new DismissClickListener());

        final AlertDialog dialog = builder.create();
        dialog.show();
    }


}
