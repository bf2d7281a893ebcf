package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for Google Mobile Ads' InterstitialAd: loadAd makes it loaded at once, and show()
 * closes it at once through the listener's onAdClosed, as a user closing the ad would.
 */
public class InterstitialAd {
	private AdListener listener;
	private boolean loaded;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		loaded = true;
	}

	public boolean isLoaded() {
		return loaded;
	}

	/**
	 * Stays loaded after show, unlike Google's, which needs reloading.
	 */
	public void show() {
		if (listener != null) {
			listener.onAdClosed();
		}
	}
}
