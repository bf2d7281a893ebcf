/*
 * Sends the user from a dialog to the store listing named in the URIs below. BrowserActivityTest
 * reaches it through the positive button of the "Can't find Blocklauncher" dialog, which shows
 * when the import activity can't be started.
 */
package com.evrevia.skinbrowserminecraft.activity;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class InstallBlockLauncherListener
implements DialogInterface.OnClickListener {
    /**
     * Used only to start the store activities; because it is an Activity, startActivity needs no
     * new-task flag.
     */
    final BrowserActivity activity;

    InstallBlockLauncherListener(BrowserActivity activity) {
        this.activity = activity;
    }

    /**
     * Closes the dialog, then opens BlockLauncher's store page: the market app first, the web
     * store when nothing handles market links.
     */
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        try {
            this.activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=net.zhuoweizhang.mcpelauncher")));
        }
        catch (ActivityNotFoundException anfe) {
            this.activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=net.zhuoweizhang.mcpelauncher")));
        }
    }
}
