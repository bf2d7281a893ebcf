/*
 * Opens the export choices for the current skin. A click first hides the character panel, then
 * shows a list dialog whose picks go to an ExportItemClickListener that reaches the activity
 * through this listener.
 */
package com.evrevia.skinbrowserminecraft.activity;

import android.app.AlertDialog;
import android.view.View;

import com.evrevia.skinbrowserminecraft.util.DialogHelper;

class ExportButtonClickListener implements View.OnClickListener {

	final BrowserActivity activity;
	
	ExportButtonClickListener(BrowserActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.characterPanel.setVisibility(View.GONE);
		// The order of these labels fixes the index that ExportItemClickListener maps to an
		// action, so reordering them means changing both.
		CharSequence[] items = { "To Minecraft Pocket Edition", "To BlockLauncher", "To Minecraft PC", "Save to gallery", "Email this skin" };
		ExportItemClickListener listener = new ExportItemClickListener(this);
		AlertDialog dialog = DialogHelper.createListDialog(activity, "Apply this skin", items, listener);
		dialog.show();
	}

}
