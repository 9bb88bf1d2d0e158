package com.wellebex.bzyxyfsyy.manager;

import android.content.Context;

public class UserManager {

	public static boolean isSignin(Context context) {
		return context.getSharedPreferences("user", Context.MODE_PRIVATE).getBoolean("signin", false);
	}
}
