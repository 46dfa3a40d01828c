/*
 * Waits up to 3000 ms on its own monitor, or less if SplashScreen notifies on a touch. Then,
 * unless the splash is already finishing, it closes the splash and starts MainActivity.
 */
package com.talmerix.aakpnutritionguide;

import android.content.Intent;

class SplashThread extends Thread {
    final SplashScreen splashScreen;

    SplashThread(SplashScreen splashScreen)
    {
    	this.splashScreen = splashScreen;
    }
    
	@Override
	public void run() {
        try {
            synchronized(this){
                // wait releases this monitor, letting the touch handler take it and notify. An
                // interrupt also ends the wait and is ignored.
                wait(3000);
            }
        }
        catch(InterruptedException ex){                    
        }

        // The user left the splash with back during the wait.
        if (splashScreen.isFinishing()) {
            return;
        }

        splashScreen.finish();

        Intent intent = new Intent();
        intent.setClass(splashScreen, MainActivity.class);
        splashScreen.startActivity(intent);
        splashScreen.finish();
	}

}
