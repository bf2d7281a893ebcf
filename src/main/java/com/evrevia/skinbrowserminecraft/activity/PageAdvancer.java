/*
 * Runs on the UI thread after the interstitial closes. It performs the one deferred move whose
 * flag is set, checking next, then previous, then random; with no flag set, nothing happens.
 */
package com.evrevia.skinbrowserminecraft.activity;

class PageAdvancer
implements Runnable {
    final AdClosedListener listener;

    PageAdvancer(AdClosedListener listener) {
        this.listener = listener;
    }

    public void run() {
        if (this.listener.activity.nextAfterAd) {
            this.listener.activity.nextPage();
        } else if (this.listener.activity.previousAfterAd) {
            this.listener.activity.previousPage();
        } else if (this.listener.activity.randomAfterAd) {
            this.listener.activity.randomPage();
        }
    }
}
