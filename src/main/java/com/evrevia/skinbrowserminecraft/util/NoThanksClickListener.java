/*
 * Handles the rate dialog's No thanks button. It stores the disabled flag through McpeHelper, so
 * shouldShowRateDialog returns false from then on. It then logs the choice and dismisses the
 * dialog.
 */
package com.evrevia.skinbrowserminecraft.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.flurry.android.FlurryAgent;

final class NoThanksClickListener implements DialogInterface.OnClickListener {
	final Context context;
	final AlertDialog dialog;

	NoThanksClickListener(Context context, AlertDialog alert) {
		this.context = context;
		this.dialog = alert;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int which) {
		// The flag is committed before the dialog closes, so the choice is saved even though
		// nothing else runs afterwards.
		McpeHelper.setDisabled(context, true);
		FlurryAgent.logEvent("Dialog - No clicked");
		dialog.dismiss();

	}
}
