/*
 * Observer that keeps the latest String notification, such as the status text GetAllDataUtil
 * passes to notifyObservers, and logs it; any other argument is only logged.
 */
package com.app.ulendowathu.utils;

import android.util.Log;

import com.app.ulendowathu.common.activities.common.SplashScreenActivity;

import java.util.Observable;
import java.util.Observer;

public class SplashScreenObserver implements Observer {

    private String message = null;
    SplashScreenActivity splashScreenActivity;

    public SplashScreenObserver(SplashScreenActivity splashScreenActivity) {
        this.splashScreenActivity = splashScreenActivity;
    }

    @Override
    public void update(Observable o, Object arg) {
        // The empty string sent when an operation is cancelled also takes this branch.
        if(arg instanceof String){
            message = (String) arg;
            Log.e("Observer", "NameObserver: Name changed to " + message);
        }

        else{
            Log.e("Observer", "NameObserver: Some other change to subject!");
        }
    }


}
