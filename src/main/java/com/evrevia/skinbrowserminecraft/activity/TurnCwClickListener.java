/*
 * Logs a click and steps the character preview forward with nextMode, the reverse of
 * TurnCcwClickListener's previousMode.
 */
package com.evrevia.skinbrowserminecraft.activity;

import android.view.View;

import com.flurry.android.FlurryAgent;

class TurnCwClickListener implements View.OnClickListener {

	final BrowserActivity activity;
	
	TurnCwClickListener(BrowserActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		FlurryAgent.logEvent("Turn cw - click");
		activity.characterView.nextMode();
	}

}
