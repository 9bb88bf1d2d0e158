/*
 * Keeps the signed-in flag in a private user preferences file; it reads false until setSignin, and
 * nothing here turns it off.
 */
package com.wellebex.bzyxyfsyy.manager;

import android.content.Context;
import android.content.SharedPreferences;

public class UserManager {

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("user", Context.MODE_PRIVATE);
	}

	public static boolean isSignin(Context context) {
		return prefs(context).getBoolean("signin", false);
	}

	public static void setSignin(Context context) {
		prefs(context).edit().putBoolean("signin", true).apply();
	}
}
