/*
 * Closes the protocol screen when its back control is tapped, by finishing ProtocolActivity.
 */
package com.dalvilio.im.ui.activity;

import android.view.View;

class ProtocolBackClickListener implements View.OnClickListener {
    final ProtocolActivity activity;

    ProtocolBackClickListener(ProtocolActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
