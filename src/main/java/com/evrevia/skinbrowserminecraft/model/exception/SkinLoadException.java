/*
 * Checked exception SkinModel throws when a bitmap is null or not 64 pixels wide by 32 or 64 tall.
 */
package com.evrevia.skinbrowserminecraft.model.exception;

public class SkinLoadException extends Exception {
	public SkinLoadException() {
		super();
	}

	public SkinLoadException(String message) {
		super(message);
	}
}
