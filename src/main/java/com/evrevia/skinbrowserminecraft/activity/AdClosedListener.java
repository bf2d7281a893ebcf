/*
 * Posts a PageAdvancer to the UI thread when the interstitial ad closes, so any page move held
 * back for the ad runs there.
 */
package com.evrevia.skinbrowserminecraft.activity;

import com.google.android.gms.ads.AdListener;

class AdClosedListener
extends AdListener {
    final BrowserActivity activity;

    AdClosedListener(BrowserActivity activity) {
        this.activity = activity;
    }

    public void onAdClosed() {
        this.activity.runOnUiThread(new PageAdvancer(this));
    }
}
