/*
 * Converts dp to pixels with the system display metrics captured when the class loads; at density
 * 2.0, dip.valueOf(16) gives 32.
 */
package com.medutilities;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;

public class PixValue {
	public static final DisplayMetrics m = Resources.getSystem().getDisplayMetrics();
	public static final Dip dip = new Dip();

	public static class Dip {
		public float valueOf(float dp) {
			return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, m);
		}
	}
}
