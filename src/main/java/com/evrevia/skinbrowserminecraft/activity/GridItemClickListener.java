/*
 * Logs the tap and opens the tapped cell's skin in the character panel. The cast relies on every
 * grid cell being a NamedSkinView, which SkinAdapter.getView returns; showSkin ignores a null
 * character.
 */
package com.evrevia.skinbrowserminecraft.activity;

import android.view.View;
import android.widget.AdapterView;

import com.flurry.android.FlurryAgent;
import com.evrevia.skinbrowserminecraft.view.NamedSkinView;

class GridItemClickListener
implements AdapterView.OnItemClickListener {
    final BrowserActivity activity;

    GridItemClickListener(BrowserActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView parent, View v, int idx, long id) {
        FlurryAgent.logEvent("Open Character View - click");
        NamedSkinView namedSkinView = (NamedSkinView)v;
        this.activity.showSkin(namedSkinView.getCharacter());
    }
}
