/*
 * Helpers for the Robolectric tests: open screens with a data extra or from a started intent, wait
 * for background answers while running the main looper, and read texts and started intents.
 */
package com.wellebex.bzyxyfsyy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.HospitalServer;

public class Screens {

	/**
	 * Starts the local server first; when it already runs this does nothing.
	 */
	public static <T extends Activity> T open(Class<T> cls, String data) throws Exception {
		HospitalServer.start();
		return open(new Intent(RuntimeEnvironment.getApplication(), cls).putExtra("data", data));
	}

	@SuppressWarnings("unchecked")
	public static <T extends Activity> T open(Intent intent) throws Exception {
		// The class is loaded from the intent's component, so the intent must be explicit. setup()
		// takes the activity through create, start and resume.
		return Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
	}

	/**
	 * Polls every 10 ms and idles the main looper each time so posted answers get delivered. It
	 * fails after 1000 tries, roughly ten seconds of sleeping.
	 */
	public static void await(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; !done.getAsBoolean(); i++) {
			if (i == 1000) {
				throw new AssertionError("no answer in time");
			}
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	public static void awaitToast(String text) throws InterruptedException {
		await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	public static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	public static String next(Activity activity) {
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}
}
