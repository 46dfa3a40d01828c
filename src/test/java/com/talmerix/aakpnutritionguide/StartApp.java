/*
 * Runs the app as a launcher would, under Robolectric. It builds an activity from an intent's
 * component name, gives the splash screen a touch, then prints the next screen's visible text.
 * SplashScreenTest reuses start and touch.
 */
package com.talmerix.aakpnutritionguide;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/**
 * The README's start command, `mvn -q test -Dtest=StartApp`: Robolectric, the app's host here,
 * starts the manifest's launcher activity, touches it, starts the activity that it opens and
 * prints that screen's title and the text of each view it shows. A plain `mvn test` leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	static Activity start(Intent intent) throws Exception {
		// The class is loaded by the name in the intent's component, so any intent naming an
		// Activity subclass works. asSubclass throws ClassCastException for other classes.
		Class<? extends Activity> activity = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		Activity started = Robolectric.buildActivity(activity, intent).setup().get();
		// Idling lets posted work, such as fragment commits, finish before the caller inspects the
		// screen.
		shadowOf(Looper.getMainLooper()).idle();
		return started;
	}

	/** Touches the splash screen once its thread waits, as a person would, and waits for that thread to end. */
	static void touch(Activity splash) throws Exception {
		// The splash thread is read by reflection from the field named splashThread, so renaming
		// that field breaks this helper.
		Field field = splash.getClass().getDeclaredField("splashThread");
		field.setAccessible(true);
		Thread thread = (Thread) field.get(splash);
		// TIMED_WAITING means the thread has reached its timed wait. A touch sent earlier could
		// arrive before the thread is waiting.
		while (thread.getState() != Thread.State.TIMED_WAITING) {
			Thread.sleep(5);
		}
		// The touch is a single ACTION_DOWN at (100, 300), with no up event.
		splash.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 300, 0));
		// The join waits at most five seconds for the thread to end.
		thread.join(5000);
	}

	private static void print(View view) {
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View child = ((ViewGroup) view).getChildAt(i);
				// Hidden and gone children are skipped along with their subtrees, so only what a
				// person would see is printed.
				if (child.getVisibility() == View.VISIBLE) {
					print(child);
				}
			}
		}
	}

	@Test
	public void start() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Activity splash = start(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
		touch(splash);
		Activity shown = start(shadowOf(splash).getNextStartedActivity());

		System.out.println("Title: " + shown.getTitle());
		print(shown.getWindow().getDecorView());
	}
}
