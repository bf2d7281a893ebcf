/*
 * Logs a click and steps the character preview back with previousMode, the reverse of
 * TurnCwClickListener's nextMode.
 */
package com.evrevia.skinbrowserminecraft.activity;

import android.view.View;

import com.flurry.android.FlurryAgent;

class TurnCcwClickListener implements View.OnClickListener {

	final BrowserActivity activity;
	
	TurnCcwClickListener(BrowserActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		FlurryAgent.logEvent("Turn ccw - click");
		activity.characterView.previousMode();
	}

}
