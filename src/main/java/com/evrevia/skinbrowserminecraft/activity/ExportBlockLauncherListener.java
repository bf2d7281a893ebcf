/*
 * Proceed handler for the launcher export dialog. It cancels the dialog, then runs
 * exportToBlockLauncher; an IOException from writing the file is only logged, so the user sees no
 * message.
 */
package com.evrevia.skinbrowserminecraft.activity;

import android.content.DialogInterface;

import java.io.IOException;

class ExportBlockLauncherListener
implements DialogInterface.OnClickListener {
    final BrowserActivity activity;

    ExportBlockLauncherListener(BrowserActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        try {
            this.activity.exportToBlockLauncher();
        }
        catch (IOException e) {
            e.printStackTrace();
        }
    }
}
