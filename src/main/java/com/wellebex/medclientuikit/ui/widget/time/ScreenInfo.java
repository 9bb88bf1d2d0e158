/*
 * Wraps a context to report the screen height in pixels from its current display metrics.
 */
package com.wellebex.medclientuikit.ui.widget.time;

import android.content.Context;

public class ScreenInfo {
	private Context context;

	public ScreenInfo(Context context) {
		this.context = context;
	}

	public int getHeight() {
		return context.getResources().getDisplayMetrics().heightPixels;
	}
}
