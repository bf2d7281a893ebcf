/*
 * Handles the rate dialog's Later button. It logs the choice and dismisses the dialog without
 * writing any preference, so the prompt can be offered again.
 */
package com.evrevia.skinbrowserminecraft.util;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.flurry.android.FlurryAgent;

final class LaterClickListener implements DialogInterface.OnClickListener {
	final AlertDialog dialog;

	LaterClickListener(AlertDialog alert) {
		this.dialog = alert;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int which) {
		FlurryAgent.logEvent("Dialog - Later clicked");
		dialog.dismiss();
	}
}
