/*
 * Handles the choice made in the long-press dialog of a collection row; only the second item sends
 * a delete request, whose reply goes to a response handler holding the same row position.
 */
package com.dalvilio.trends;

import android.content.DialogInterface;

import com.dalvilio.trends.net.TrendsApi;

class CollectDeleteDialogListener implements DialogInterface.OnClickListener {

	final CollectItemLongClickListener owner;

	private final int position;

	CollectDeleteDialogListener(CollectItemLongClickListener listener, int position) {
		owner = listener;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		// Index 1 is the second of the two items set up in CollectItemLongClickListener; index 0
		// and any other value do nothing.
		case 1:
			TrendsApi.deleteCollection(
					owner.activity.collects[position].getId(),
					new CollectDeleteResponseHandler(this, position));
			break;

		default:
			break;
		}
	}
}
