/*
 * Cancel-button handler for DialogHelper's choice dialogs. It only cancels the dialog that was
 * clicked.
 */
package com.evrevia.skinbrowserminecraft.util;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
