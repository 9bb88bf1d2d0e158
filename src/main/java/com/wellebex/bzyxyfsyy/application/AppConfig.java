/*
 * Static helpers over a private config preferences file, a package lookup and cookie copying. The
 * last patient of each fee query kind is kept as one string, name and card joined by a space, so
 * setLastFeeHospitalPatient(ctx, "A", "100001") stores "A 100001".
 */
package com.wellebex.bzyxyfsyy.application;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.HttpCookie;
import java.net.URI;

public class AppConfig {

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("config", Context.MODE_PRIVATE);
	}

	public static String getLastFeePatient(Context context) {
		// Null until a patient has been saved.
		return prefs(context).getString("lastFeePatient", null);
	}

	/**
	 * apply writes to disk in the background, but reads in this process see the new value at once.
	 */
	public static void setLastFeePatient(Context context, String name, String card) {
		prefs(context).edit().putString("lastFeePatient", name + " " + card).apply();
	}

	public static String getLastFeeHospitalPatient(Context context) {
		return prefs(context).getString("lastFeeHospitalPatient", null);
	}

	public static void setLastFeeHospitalPatient(Context context, String name, String card) {
		prefs(context).edit().putString("lastFeeHospitalPatient", name + " " + card).apply();
	}

	public static String getHostAndPort(Context context) {
		return prefs(context).getString("hostAndPort", "");
	}

	/**
	 * getPackageInfo throws NameNotFoundException for an absent package, which becomes false.
	 */
	public static boolean isPackageInstalled(Context context, String packageName) {
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * Copies the java.net cookies held for url into the WebView cookie store; if the default
	 * handler is not a java.net.CookieManager, or there is none, nothing is copied. Accepting is
	 * switched on first so the WebView store takes them.
	 */
	public static void syncCookies(Context context, String url) {
		android.webkit.CookieManager webCookies = android.webkit.CookieManager.getInstance();
		webCookies.setAcceptCookie(true);
		if (CookieHandler.getDefault() instanceof CookieManager) {
			for (HttpCookie cookie : ((CookieManager) CookieHandler.getDefault()).getCookieStore().get(URI.create(url))) {
				webCookies.setCookie(url, cookie.toString());
			}
		}
	}
}
