package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' AdListener: the one callback that the app overrides.
 */
public abstract class AdListener {

	/**
	 * Lacks the library's other ad callbacks.
	 */
	public void onAdClosed() {
	}
}
