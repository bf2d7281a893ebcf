/*
 * Turns a pick in the export list dialog into a call on the activity, reached through the parent
 * button listener. It logs an event and closes the dialog before acting.
 */
package com.evrevia.skinbrowserminecraft.activity;

import android.content.DialogInterface;

import com.flurry.android.FlurryAgent;

class ExportItemClickListener implements DialogInterface.OnClickListener {

	final ExportButtonClickListener parent;
	
	ExportItemClickListener(ExportButtonClickListener listener){
		this.parent = listener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		FlurryAgent.logEvent("Export Button - click");
		dialog.cancel();
		// which is the item's index in ExportButtonClickListener's list: 0 Pocket Edition, 1
		// BlockLauncher, 2 PC, 3 gallery, 4 email. Any other value does nothing.
		if(which == 0){
			parent.activity.showMcpeWarning();
		} else if(which == 1){
			parent.activity.showBlockLauncherInfo();
		} else if(which == 2){
			parent.activity.showWebExportInfo();
		} else if(which == 3){
			parent.activity.saveSkinToGallery();
		} else if(which == 4){
			parent.activity.shareSkinByEmail();
		}
	}

}
