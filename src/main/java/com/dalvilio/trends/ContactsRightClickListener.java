/*
 * Confirms the contact selection when the title-bar right text is clicked; clicks from any other
 * view id do nothing.
 */
package com.dalvilio.trends;

import android.view.View;

import com.linknock.im.R;

class ContactsRightClickListener implements View.OnClickListener {

    final ContactsActivity activity;

    ContactsRightClickListener(ContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.right_txt:
                activity.confirmSelection();
                break;
            default:
                break;
        }
    }
}
