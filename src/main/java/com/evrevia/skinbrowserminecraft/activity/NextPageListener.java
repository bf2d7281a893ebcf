/*
 * Counts each Next click on the activity's shared clickCount. On the second click, if the
 * interstitial is loaded, nextAfterAd makes PageAdvancer move the page after the ad closes.
 * Otherwise the page moves at once, and since the count then passes 2, no later click shows the
 * ad.
 */
package com.evrevia.skinbrowserminecraft.activity;

import android.view.View;

import com.flurry.android.FlurryAgent;
import com.evrevia.skinbrowserminecraft.util.DebugLog;

class NextPageListener
implements View.OnClickListener {
    final BrowserActivity activity;

    NextPageListener(BrowserActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        ++this.activity.clickCount;
        // On the second click the interstitial is shown; the page advances once it closes
        if (this.activity.clickCount == 2 && this.activity.interstitialAd.isLoaded()) {
            this.activity.nextAfterAd = true;
            this.activity.interstitialAd.show();
        } else {
            this.activity.nextPage();
        }
        FlurryAgent.logEvent("Next Page - click");
        DebugLog.log("Curren Page count = " + this.activity.skins.size());
    }
}
