/*
 * Checks that the launcher activity is the splash screen. One touch must end its wait early, start
 * MainActivity and finish the splash.
 */
package com.talmerix.aakpnutritionguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

	@Test
	public void theLauncherSplashOpensMainActivityAtATouchAndFinishes() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Activity splash = StartApp.start(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
		assertTrue(splash instanceof SplashScreen);

		long start = System.currentTimeMillis();
		StartApp.touch(splash);
		// The elapsed time covers the touch and the thread join. Staying under 2.5 s against a 3 s
		// wait shows the touch ended it.
		assertTrue("the touch cut the 3 s wait short", System.currentTimeMillis() - start < 2500);

		assertEquals(MainActivity.class.getName(),
				shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}
}
