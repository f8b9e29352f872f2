/*
 * Handles the choice in the delete dialog. Item 0, the only item the dialog offers, sends the
 * community id at the stored position to TrendsApi.deleteMyCommunity as a string.
 * DeleteCommunityResponseHandler receives the reply together with the same position.
 */
package com.dalvilio.trends;

import android.content.DialogInterface;

import com.dalvilio.im.data.user.CurrentUserHolder;
import com.dalvilio.trends.net.TrendsApi;

class DeleteCommunityDialogListener implements DialogInterface.OnClickListener
{
    final CommunityItemLongClickListener longClickListener;
    /**
     * Index into communityIds at the time of the long press; the response handler drops that
     * entry.
     */
    private final int position;
    
    DeleteCommunityDialogListener(final CommunityItemLongClickListener longClickListener, final int position) {
        this.longClickListener = longClickListener;
        this.position = position;
    }
    
    @Override
    public void onClick(final DialogInterface dialogInterface, final int which) {
        switch (which) {
            case 0: {
                TrendsApi.deleteMyCommunity(CurrentUserHolder.getInstance().getUserId(), Integer.toString(this.longClickListener.activity.communityIds[this.position]), new DeleteCommunityResponseHandler(this, this.position));
                break;
            }
            default: {
                break;
            }
        }
    }
}
