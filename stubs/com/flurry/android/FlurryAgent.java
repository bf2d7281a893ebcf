/*
 * No-op here; Flurry's calls send analytics.
 */
package com.flurry.android;

import android.content.Context;

/**
 * Stand-in for Flurry's analytics agent: sessions and events are accepted and dropped.
 */
public class FlurryAgent {

	public static void init(Context context, String apiKey) {
	}

	public static void onStartSession(Context context, String apiKey) {
	}

	public static void onEndSession(Context context) {
	}

	public static void logEvent(String eventId) {
	}
}
