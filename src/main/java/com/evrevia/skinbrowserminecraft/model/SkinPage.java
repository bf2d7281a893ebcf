package com.evrevia.skinbrowserminecraft.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds one page number and the skin URLs found for it.
 */
public class SkinPage {
	
	private int pageNumber;
	
	private List skins;
	
	public SkinPage(int pageNumber) {
		skins = new ArrayList();
		this.pageNumber = pageNumber;
	}

	public int getPageNumber() {
		return pageNumber;
	}

	/**
	 * ArrayList.add always returns true.
	 */
	public boolean addSkin(String url) {
		return skins.add(url);
	}

	/**
	 * This is the live list, so changes made by callers affect the page.
	 */
	public List getSkins() {
		return skins;
	}

}
