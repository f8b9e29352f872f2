/*
 * Opens the neighbor list with entry code 11 and clears the contact page's new-neighbor badge and
 * counter.
 */
package com.dalvilio.im.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.dalvilio.im.ui.activity.NewNeighborList;

class ContactNewNeighborClickListener implements View.OnClickListener {
    final ContactFragment fragment;

    ContactNewNeighborClickListener(ContactFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), NewNeighborList.class);
        intent.putExtra("entry", 11);
        fragment.startActivity(intent);
        // Both views are hidden and emptied after launch, so they stay off until the fragment sets
        // them again. Because the text is cleared too, no stale number reappears if they are
        // shown.
        fragment.newNeighborBadge.setVisibility(View.GONE);
        fragment.newNeighborBadge.setText("");
        fragment.newNeighborCount.setVisibility(View.GONE);
        fragment.newNeighborCount.setText("");
    }
}
