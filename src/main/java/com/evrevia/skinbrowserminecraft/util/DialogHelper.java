/*
 * Builds the app's three AlertDialog shapes from a context: a message with one OK button, a
 * confirm with a caller-supplied positive action plus Cancel, and a plain item list. Each method
 * returns the dialog unshown, so callers must call show themselves.
 */
package com.evrevia.skinbrowserminecraft.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.evrevia.skinbrowserminecraft.R;

public class DialogHelper {
    public static AlertDialog createMessageDialog(Context context, String message) {
        AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
        builder1.setMessage(message);
        // Not cancelable, so back presses and outside taps leave it open. Only OK, which cancels
        // it through OkClickListener, closes it.
        builder1.setCancelable(false);
        builder1.setIcon(R.drawable.ic_launcher);
        builder1.setTitle("Skind Browser for Minecraft");
        builder1.setPositiveButton("OK", new OkClickListener());
        return builder1.create();
    }

	public static AlertDialog createChoiceDialog(Context context, String message, String apply,
			DialogInterface.OnClickListener listener) {
		AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
		builder1.setMessage(message);
		builder1.setIcon(R.drawable.ic_launcher);
		// The caller's listener handles only the apply button. Cancel always just closes the
		// dialog.
		builder1.setPositiveButton(apply, listener);
		builder1.setTitle("Skind Browser for Minecraft");
		builder1.setNegativeButton("Cancel", new CancelClickListener());
		return builder1.create();
	}

	public static AlertDialog createListDialog(Context context,
			String message, CharSequence[] items,
			DialogInterface.OnClickListener listener) {
		AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
		builder1.setTitle(message);
		builder1.setIcon(R.drawable.ic_launcher);
		// The tapped item's index reaches the listener as which. The message argument is shown as
		// the title, not as body text.
		builder1.setItems(items, listener);
		return builder1.create();
	}

}
