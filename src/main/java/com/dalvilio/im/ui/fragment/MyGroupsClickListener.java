/*
 * Opens the neighbor list with entry code 12, like the contact page's groups entry, but also sets
 * the onlyShowEnteredGroup flag to true.
 */
package com.dalvilio.im.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.dalvilio.im.ui.activity.NewNeighborList;

class MyGroupsClickListener implements View.OnClickListener {
    final MyFragment fragment;

    MyGroupsClickListener(MyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), NewNeighborList.class);
        intent.putExtra("onlyShowEnteredGroup", true);
        intent.putExtra("entry", 12);
        fragment.startActivity(intent);
    }
}
