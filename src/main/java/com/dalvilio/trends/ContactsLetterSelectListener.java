/*
 * Jumps the contacts list to the first row under a letter picked from the side index. Only the
 * letter's first character is used, and a result of -1 means no section, which leaves the scroll
 * position unchanged.
 */
package com.dalvilio.trends;

import com.dalvilio.trends.ui.custmeview.LetterSelectListener;

class ContactsLetterSelectListener implements LetterSelectListener {

    final ContactsActivity activity;

    ContactsLetterSelectListener(ContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLetterSelected(String letter) {
        int position = activity.adapter.getPositionForSection(letter
                .charAt(0));
        if (position != -1) {
            activity.listView.setSelection(position);
        }
    }
}
