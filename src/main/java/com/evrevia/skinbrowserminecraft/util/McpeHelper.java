/*
 * Keeps rate-prompt state in the private "SBM_PREF" shared preferences: a counter, a rated flag
 * and a disabled flag. Callers bump the counter with incrementCounter, ask shouldShowRateDialog,
 * then call showRateDialog. That dialog's No thanks button sets the disabled flag and Later leaves
 * all flags alone. The readers default to 0 and false when a key is absent.
 */
package com.evrevia.skinbrowserminecraft.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.util.Log;

import com.flurry.android.FlurryAgent;
import com.evrevia.skinbrowserminecraft.R;

public class McpeHelper {

	public static void incrementCounter(Context context) {
		// An absent counter reads as 0, so the first call stores 1. commit writes synchronously,
		// and its result is ignored.
		int current = getCounter(context)+1;
		SharedPreferences pref = context.getSharedPreferences("SBM_PREF", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = pref.edit();
		edit.putInt("CURRENT_COUNTER", current);
		edit.commit();
	}

	public static void setRated(Context context, boolean rated) {
		SharedPreferences pref = context.getSharedPreferences("SBM_PREF", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = pref.edit();
		edit.putBoolean("RATED", rated);
		edit.commit();
	}
	
	public static int getCounter(Context context){
		SharedPreferences pref = context.getSharedPreferences("SBM_PREF", Context.MODE_PRIVATE);
		return pref.getInt("CURRENT_COUNTER", 0);
	}

	public static void setDisabled(Context context, boolean disabled) {
		SharedPreferences pref = context.getSharedPreferences("SBM_PREF", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = pref.edit();
		edit.putBoolean("DISABLED", disabled);
		edit.commit();
	}

	public static boolean isRated(Context context) {
		SharedPreferences pref = context.getSharedPreferences("SBM_PREF", Context.MODE_PRIVATE);
		return pref.getBoolean("RATED", false);
	}

	public static boolean isDisabled(Context context) {
		SharedPreferences pref = context.getSharedPreferences("SBM_PREF", Context.MODE_PRIVATE);
		return pref.getBoolean("DISABLED", false);
	}

	// The rate dialog is offered on every seventh count unless already rated or declined
	public static boolean shouldShowRateDialog(Context context) {
		int counter = getCounter(context);
		// Example: counts 7 and 14 match and 8 does not. Count 0, before any increment, also
		// matches, since 0 % 7 == 0.
		boolean matchedCounter = counter % 7 == 0;
		boolean rated = isRated(context);
		boolean disabled = isDisabled(context);
		Log.e("rate", "Current counter = " + counter);
		Log.e("rate", "matched Counter = " + matchedCounter + ", rated = " + rated + ", disabled = " + disabled);
		// Either flag being true blocks the dialog until false is stored again.
		if(matchedCounter && !rated && !disabled){
			return true;
		}
		return false;
	}

	public static void showRateDialog(final Context context) {
		FlurryAgent.logEvent("Dilog - Showed");
		// Each button listener is given this same dialog object so it can dismiss it.
		AlertDialog alert = new AlertDialog.Builder(context).create();
		alert.setIcon(R.drawable.ic_launcher);
		alert.setTitle("Rate Skin Browser for Minecraft");
		alert.setMessage("If you like Skin Browser, please rate us :D");
		// No thanks stores DISABLED, so shouldShowRateDialog returns false afterwards. Later
		// stores nothing.
		alert.setButton(DialogInterface.BUTTON_NEGATIVE, "No thanks", new NoThanksClickListener(context, alert));
		alert.setButton(DialogInterface.BUTTON_NEUTRAL, "Later", new LaterClickListener(alert));
		alert.setButton(DialogInterface.BUTTON_POSITIVE, "Rate", new RateClickListener(context, alert));
		alert.show();
	}


}
