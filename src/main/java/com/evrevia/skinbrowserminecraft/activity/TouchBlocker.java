package com.evrevia.skinbrowserminecraft.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * Installed on the character panel in setupViews, so the grid stays inert while the panel is open.
 */
class TouchBlocker
implements View.OnTouchListener {
    final BrowserActivity activity;

    TouchBlocker(BrowserActivity activity) {
        this.activity = activity;
    }

    // Consumes all touches so they do not reach the views below the panel
    public boolean onTouch(View v, MotionEvent e) {
        return true;
    }
}
