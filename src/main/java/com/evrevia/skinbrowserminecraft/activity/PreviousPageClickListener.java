/*
 * Moves the browser to the previous page. It counts clicks in the activity's clickCount, which the
 * random page listener also increments.
 */
package com.evrevia.skinbrowserminecraft.activity;

import android.view.View;

import com.flurry.android.FlurryAgent;

class PreviousPageClickListener implements View.OnClickListener {

	final BrowserActivity activity;
	
	PreviousPageClickListener(BrowserActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.clickCount++;
		// On the second click, show the interstitial first if it is ready
		if(activity.clickCount == 2 && activity.interstitialAd.isLoaded()){
			activity.previousAfterAd = true;
			activity.interstitialAd.show();
		}else{
			activity.previousPage();
		}
		FlurryAgent.logEvent("Previous Page - click");
	}

}
