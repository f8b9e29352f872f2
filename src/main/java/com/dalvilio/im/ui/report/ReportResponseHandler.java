/*
 * Handles the HTTP reply to a report request and logs it either way. On a successful response,
 * JsonParser decides between dismissing the dialog with a thank-you toast and showing the generic
 * failure toast. A failed request shows the failure toast without touching the dialog.
 */
package com.dalvilio.im.ui.report;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.linknock.im.R;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

import com.dalvilio.trends.log.LogHelper;
import com.dalvilio.trends.net.JsonParser;

/**
 * The suppression covers the deprecated org.apache.http Header type in the callback signatures.
 */
@SuppressWarnings("deprecation")
class ReportResponseHandler extends JsonHttpResponseHandler {
    final ReportClickListener parent;
    private final Context context;
    private final DialogInterface dialog;

    ReportResponseHandler(ReportClickListener parent, Context context, DialogInterface dialog) {
        this.parent = parent;
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        // The library's default handling runs before the app's own logging and toast.
        super.onFailure(statusCode, headers, throwable, errorResponse);
        LogHelper.logInfo("reportDialog", "onFailure statusCode is: " + statusCode + "response is: " + errorResponse);
        Toast.makeText(context, R.string.operator_fail, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        LogHelper.logInfo("reportDialog", "onSuccess response is: " + response);
        // A successful HTTP reply can still carry a failed result in its body. Only the success
        // path with an ok result calls dismiss here.
        if (JsonParser.isResultOk(response)) {
            dialog.dismiss();
            Toast.makeText(context, "举报成功，系统将在审查后进行处理，谢谢您为社区的内容净化贡献力量。", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(context, R.string.operator_fail, Toast.LENGTH_SHORT).show();
        }
    }
}
