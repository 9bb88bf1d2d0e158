package com.wellebex.bzyxyfsyy;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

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
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.wellebex.bzyxyfsyy");
		MainActivity main = Screens.open(launch);
		main.findViewById(R.id.main_tj).performClick();
		Intent tj = shadowOf(main).getNextStartedActivity();
		assertEquals(TjEnterActivity.class.getName(), Screens.startedClass(tj));
		assertEquals("体检入口", tj.getStringExtra("title"));
		main.findViewById(R.id.main_fee).performClick();
		assertEquals(FeeEnterActivity.class.getName(), Screens.startedClass(shadowOf(main).getNextStartedActivity()));
	}
}
