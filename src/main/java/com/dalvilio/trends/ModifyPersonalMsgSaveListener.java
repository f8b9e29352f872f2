/*
 * Sends the edited text when the save button is tapped, choosing the request by the activity's
 * editType. Values 1, 2 and 3 call updateUser with the text in a different argument slot; 4 calls
 * sayHello to the user whose id came in the intent extra fid. Every request reports to the
 * activity's shared responseHandler.
 */
package com.dalvilio.trends;

import android.view.View;

import com.dalvilio.im.data.user.CurrentUserHolder;
import com.dalvilio.trends.net.TrendsApi;

class ModifyPersonalMsgSaveListener implements android.view.View.OnClickListener {
    final ModifyPersonalMsgActivity activity;

    ModifyPersonalMsgSaveListener(ModifyPersonalMsgActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        // Any editType other than 1 to 4 falls through without sending a request.
        if (activity.editType == 2) {
            // Unused updateUser arguments are passed as null or -1; the three update types differ
            // only in which slot holds the text.
            TrendsApi.updateUser(CurrentUserHolder.getInstance().getUserId(), null, -1, null, null, activity.contentEdit.getEditableText().toString(), null, -1, activity.responseHandler);
        } else {
            if (activity.editType == 1) {
                TrendsApi.updateUser(CurrentUserHolder.getInstance().getUserId(), null, -1, null, activity.contentEdit.getEditableText().toString(), null, null, -1, activity.responseHandler);
                return;
            }
            if (activity.editType == 3) {
                TrendsApi.updateUser(CurrentUserHolder.getInstance().getUserId(), null, -1, null, null, null, activity.contentEdit.getEditableText().toString(), -1, activity.responseHandler);
                return;
            }
            if (activity.editType == 4) {
                TrendsApi.sayHello(CurrentUserHolder.getInstance().getUserId(), activity.getIntent().getStringExtra("fid"), activity.contentEdit.getEditableText().toString(), activity.responseHandler);
                return;
            }
        }
    }
}
