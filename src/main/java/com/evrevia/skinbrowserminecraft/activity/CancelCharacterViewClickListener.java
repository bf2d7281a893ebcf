/*
 * Hides the activity's character panel when clicked, after logging a Flurry analytics event for
 * the tap.
 */
package com.evrevia.skinbrowserminecraft.activity;

import android.view.View;

import com.flurry.android.FlurryAgent;

class CancelCharacterViewClickListener implements View.OnClickListener {
	
	/**
	 * The activity whose characterPanel this listener hides.
	 */
	final BrowserActivity activity;
	
	CancelCharacterViewClickListener(BrowserActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		FlurryAgent.logEvent("Cancel Character View - click");
		activity.characterPanel.setVisibility(View.GONE);
	}

}
