/*
 * Runs the activity's loadSkins on the AsyncTask background thread and returns its boolean success
 * flag as the task result.
 */
package com.evrevia.skinbrowserminecraft.activity;

import android.os.AsyncTask;

import com.evrevia.skinbrowserminecraft.util.DebugLog;

class InitPageTask extends AsyncTask<Void, Void, Boolean> {
	
	final BrowserActivity activity;
	
	InitPageTask(BrowserActivity activity){
		this.activity = activity;
	}

	/**
	 * params are ignored. The result is whatever loadSkins reports, logged once it returns.
	 */
	protected Boolean initPage(Void... params) {
		boolean done = activity.loadSkins();
		DebugLog.log("Init page done!!!!");
		return done;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		return initPage(params);
	}

}
