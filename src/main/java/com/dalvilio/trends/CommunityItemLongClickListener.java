/*
 * Long-pressing a community row in MyCommunityActivity opens a dialog with one item, and
 * DeleteCommunityDialogListener handles that choice for the pressed position.
 */
package com.dalvilio.trends;

import android.app.AlertDialog;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.AdapterView;

class CommunityItemLongClickListener implements AdapterView.OnItemLongClickListener
{
    final MyCommunityActivity activity;
    
    CommunityItemLongClickListener(final MyCommunityActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public boolean onItemLongClick(final AdapterView<?> adapterView, final View view, final int position, final long id) {
        boolean handled = false;
        // Positions at or beyond communityIds.length, such as a footer row, are not consumed, so
        // false is returned for them.
        if (position < this.activity.communityIds.length) {
            // the current community cannot be deleted
            if (this.activity.communityIds[position] != this.activity.currentCommunityId) {
                final AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this.activity, android.R.style.Theme_Material_Light_Dialog));
                builder.setTitle("\u63d0\u793a");
                builder.setItems(new String[] { "\u6309\u4e0b\u5220\u9664\u8be5\u793e\u533a" }, new DeleteCommunityDialogListener(this, position));
                builder.show();
            }
            // True is returned for every community row, including the current one, so the long
            // press is consumed even when no dialog opens.
            handled = true;
        }
        return handled;
    }
}
