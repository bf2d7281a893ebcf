/*
 * Proceed handler for the web export dialog. It cancels the dialog, then opens the skin-change
 * page through exportToWeb.
 */
package com.evrevia.skinbrowserminecraft.activity;

import android.content.DialogInterface;

class ExportWebListener
implements DialogInterface.OnClickListener {
    final BrowserActivity activity;

    ExportWebListener(BrowserActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        this.activity.exportToWeb();
    }
}
