package com.evrevia.skinbrowserminecraft.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds one page number and the skin names found for it.
 */
public class SkinPage {
	
	private int pageNumber;
	
	private List<String> skins;
	
	public SkinPage(int pageNumber) {
		skins = new ArrayList<>();
		this.pageNumber = pageNumber;
	}

	public int getPageNumber() {
		return pageNumber;
	}

	/**
	 * ArrayList.add always returns true.
	 */
	public boolean addSkin(String name) {
		return skins.add(name);
	}

	/**
	 * This is the live list, so changes made by callers affect the page.
	 */
	public List<String> getSkins() {
		return skins;
	}

}
