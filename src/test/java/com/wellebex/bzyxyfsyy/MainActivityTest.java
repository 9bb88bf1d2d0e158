/*
 * Launches the app from the package's launch intent and checks that each of the two main entries
 * starts its own screen.
 */
package com.wellebex.bzyxyfsyy;

import static org.junit.Assert.assertEquals;

import com.wellebex.bzyxyfsyy.activity.MainActivity;
import com.wellebex.bzyxyfsyy.activity.examine.TjEnterActivity;
import com.wellebex.bzyxyfsyy.activity.feequery.FeeEnterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void launcherOpensBothEntries() throws Exception {
		MainActivity main = Screens.open(RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.wellebex.bzyxyfsyy"));
		// The clicks leave MainActivity in place, so one instance serves both taps, and
		// Screens.next takes each started intent in turn.
		main.findViewById(R.id.main_tj).performClick();
		assertEquals(TjEnterActivity.class.getName(), Screens.next(main));
		main.findViewById(R.id.main_fee).performClick();
		assertEquals(FeeEnterActivity.class.getName(), Screens.next(main));
	}
}
