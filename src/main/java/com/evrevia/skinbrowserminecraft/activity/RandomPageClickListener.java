/*
 * Jumps the browser to a random page, counting clicks in the clickCount field it shares with the
 * previous page listener.
 */
package com.evrevia.skinbrowserminecraft.activity;

import android.view.View;

import com.flurry.android.FlurryAgent;

class RandomPageClickListener implements View.OnClickListener {

	final BrowserActivity activity;
	
	RandomPageClickListener(BrowserActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.clickCount++;
		// On the second click, show the interstitial first if it is ready
		if(activity.clickCount == 2 && activity.interstitialAd.isLoaded()){
			activity.randomAfterAd = true;
			activity.interstitialAd.show();
		}else{
			activity.randomPage();
		}
		FlurryAgent.logEvent("Random Page - click");
	}

}
