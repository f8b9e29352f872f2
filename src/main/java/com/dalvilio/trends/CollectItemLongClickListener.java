/*
 * Shows a two-item dialog on a long press of a collection row and hands the chosen index to
 * CollectDeleteDialogListener together with the row position.
 */
package com.dalvilio.trends;

import android.app.AlertDialog;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.AdapterView;

class CollectItemLongClickListener implements AdapterView.OnItemLongClickListener {

	final MyCollectActivity activity;

	CollectItemLongClickListener(MyCollectActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(activity, android.R.style.Theme_Material_Light_Dialog));
		builder.setTitle("提示");

		// Item order matters: the dialog listener acts only on index 1, the second entry.
		builder.setItems(new String[] { "转发", "删除" }, new CollectDeleteDialogListener(this, position));
		builder.show();
		// Returning true consumes the long press, so no item click follows it.
		return true;
	}
}
