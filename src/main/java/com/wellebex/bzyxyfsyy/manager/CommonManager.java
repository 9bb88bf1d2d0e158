/*
 * Navigation and data helpers: parseToData takes the object under data from the JSON
 * HsBaseActivity builds, gotoSignin starts SigninActivity, and gotoMain returns to MainActivity,
 * clearing the screens above it when it is already in the stack.
 */
package com.wellebex.bzyxyfsyy.manager;

import android.content.Context;
import android.content.Intent;

import com.wellebex.bzyxyfsyy.activity.MainActivity;
import com.wellebex.bzyxyfsyy.activity.SigninActivity;
import com.medutilities.JsonUtils;

import org.json.JSONObject;

public class CommonManager {

	public static JSONObject parseToData(JSONObject json) {
		return JsonUtils.getJson(json, "data");
	}

	public static void gotoSignin(Context context) {
		context.startActivity(new Intent(context, SigninActivity.class));
	}

	public static void gotoMain(Context context) {
		context.startActivity(new Intent(context, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
	}
}
