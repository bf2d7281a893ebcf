/*
 * Runs when the positive button of the rate prompt is pressed. It records the rating through
 * McpeHelper, logs the click, opens the store page and closes the dialog. After that,
 * BrowserActivityTest sees no prompt on later seventh starts.
 */
package com.evrevia.skinbrowserminecraft.util;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.flurry.android.FlurryAgent;

/**
 * The "Rate" action of the rate dialog. With RATED set, the prompt does not come back, and the
 * app's store page opens.
 */
final class RateClickListener implements DialogInterface.OnClickListener {
	final Context context;
	/**
	 * The prompt itself, kept so it can be dismissed after the store opens; the dialogInterface
	 * argument of onClick is not used for this.
	 */
	final AlertDialog dialog;

	RateClickListener(Context context, AlertDialog alert) {
		this.context = context;
		this.dialog = alert;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int which) {
		// Set first, so the prompt stays off even if neither store activity can be started.
		McpeHelper.setRated(context, true);
		FlurryAgent.logEvent("Dialog - Rate clicked");
		try {
			context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=com.example.skinbrowserminecraft")));
		}
		catch (ActivityNotFoundException anfe) {
			context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=com.example.skinbrowserminecraft")));
		}
		dialog.dismiss();
	}
}
