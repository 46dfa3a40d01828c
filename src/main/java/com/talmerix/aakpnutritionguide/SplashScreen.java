/*
 * Shows the splash layout and starts a SplashThread, which opens MainActivity after at most three
 * seconds. A touch-down wakes the thread early by notifying on the thread object.
 */
package com.talmerix.aakpnutritionguide;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;

public class SplashScreen extends Activity {
	
	private Thread splashThread;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);
		
		splashThread = new SplashThread(this);
		splashThread.start();
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent evt) {
		if(evt.getAction() == MotionEvent.ACTION_DOWN) {
		    // notifyAll must hold the monitor of the same object SplashThread waits on, or it
		    // throws IllegalMonitorStateException.
		    synchronized(splashThread){
		        splashThread.notifyAll();
		    }
		}
		return true;
	}
	
}
