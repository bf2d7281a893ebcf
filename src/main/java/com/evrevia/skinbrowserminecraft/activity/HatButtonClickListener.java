/*
 * Toggles whether the character preview draws the hat layer. It updates the toggle icon and a
 * toast, and keeps the state in the activity's hatShown field.
 */
package com.evrevia.skinbrowserminecraft.activity;

import android.view.View;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.evrevia.skinbrowserminecraft.R;

class HatButtonClickListener implements View.OnClickListener {

	final BrowserActivity activity;
	
	HatButtonClickListener(BrowserActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		FlurryAgent.logEvent("Hat Button - click");
		// The toast is made on the first tap and stored in the activity, so later taps reuse that
		// one object and only change its text.
		if(activity.toast == null){
			activity.toast = Toast.makeText(activity, "", Toast.LENGTH_LONG);
		}
		// Each tap flips hatShown, and the preview is told the new value.
		if(activity.hatShown){
			activity.hatToggle.setImageResource(R.drawable.hat_off);
			activity.hatShown = false;
			activity.toast.setText("Hat Off");
			activity.toast.show();
		}else{
			activity.hatToggle.setImageResource(R.drawable.hat_on);
			activity.hatShown = true;
			activity.toast.setText("Hat on");
			activity.toast.show();
		}
		// Runs after either branch, so the preview always gets the value just stored in hatShown.
		activity.characterView.setShowHat(activity.hatShown);
	}

}
