/*
 * Writes any message's toString at error level under one fixed tag. A null message throws
 * NullPointerException.
 */
package com.evrevia.skinbrowserminecraft.util;

import android.util.Log;

public class DebugLog {

	public static void log(Object message){
		Log.e("Skin Editor for Minecraft", message.toString());
	}
	
}
