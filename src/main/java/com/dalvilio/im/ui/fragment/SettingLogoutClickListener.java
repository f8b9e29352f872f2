/*
 * Logs out through the bound IM service and then closes the settings activity.
 */
package com.dalvilio.im.ui.fragment;

import android.view.View;

import com.dalvilio.im.imlib.service.IMService;

class SettingLogoutClickListener implements View.OnClickListener {
    final SettingFragment fragment;

    SettingLogoutClickListener(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        IMService imService = fragment.imServiceConnector.getIMService();
        // If the service is not yet bound, the tap does nothing and the screen stays open.
        if (imService != null) {
            imService.getLoginManager().logout();
            fragment.getActivity().finish();
        }
    }
}
