/*
 * Backs the skin grid with one cell per name. Each name maps to a PNG address on the skin server,
 * and names and addresses stay at matching positions. updateSkins replaces both for a new page,
 * and the caller must then call notifyDataSetChanged, as BrowserActivity.showPage does.
 */
package com.evrevia.skinbrowserminecraft.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.evrevia.skinbrowserminecraft.R;
import com.evrevia.skinbrowserminecraft.view.NamedSkinView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class SkinAdapter extends BaseAdapter {
	private final Context context;
	private final List<String> urls = new ArrayList<>();
	private String[] names;

	private Point getScreenSize() {
		Display display = ((Activity) this.context).getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		return size;
	}

	public SkinAdapter(Context c, List<String> usernames) {
		this.context = c;
		this.names = new String[usernames.size()];
		usernames.toArray(this.names);
		for (String username : usernames) {
			this.urls.add("http://skins.minecraft.net/MinecraftSkins/" + username + ".png");
		}
	}

	public String getUrl(int position) {
		return this.urls.get(position);
	}

	public void updateSkins(List<String> usernames) {
		this.names = new String[usernames.size()];
		usernames.toArray(this.names);
		this.urls.clear();
		for (String username : usernames) {
			this.urls.add("http://skins.minecraft.net/MinecraftSkins/" + username + ".png");
		}
	}

	public int getCount() {
		return this.urls.size();
	}

	public Object getItem(int position) {
		return this.getUrl(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		NamedSkinView cv;
		String url = this.getUrl(position);
		if (convertView == null) {
			cv = new NamedSkinView(this.context);
			Point screenSize = this.getScreenSize();
			// Cell height is two thirds of the screen width, dividing before doubling: width 1080
			// gives 360 × 2 = 720 px, and width 1000 gives 333 × 2 = 666 px.
			cv.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 2 * (screenSize.x / 3)));
		} else {
			cv = (NamedSkinView) convertView;
			// The recycled view already shows this skin
			if (cv.getName().equals(this.names[position])) {
				return convertView;
			}
		}
		// Shows a placeholder while loading and another drawable if the download fails. The
		// context tag groups these requests by activity.
		Picasso.with(this.context).load(url).placeholder(R.drawable.steve_dummy).error(R.drawable.abc_spinner_mtrl_am_alpha).tag(this.context).into(cv);
		// The name is stored so the recycle check can skip reloading when this cell comes back for
		// the same skin.
		cv.setName(this.names[position]);
		return cv;
	}
}
