/*
 * Stores and reads one device token in the private SharedPreferences file "FCMSharedPref", through
 * a single lazily created shared instance. The Context given to the first getInstance call is kept
 * in a static field and used by both methods; contexts passed to later calls are ignored. A token
 * written by saveDeviceToken is read back by getDeviceToken under the same key.
 */
package com.app.ulendowathu.storage;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefFirebaseToken {

    private static final String SHARED_PREF_NAME = "FCMSharedPref";

    private static final String TAG_TOKEN = "tagtoken";
    private static Context mCtx;
    private static SharedPrefFirebaseToken mInstance;

    private SharedPrefFirebaseToken(Context context) {
        mCtx = context;
    }

    /**
     * Synchronized so that two threads calling at once cannot both see null and build two
     * instances.
     */
    public static synchronized SharedPrefFirebaseToken getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new SharedPrefFirebaseToken(context);
        }
        return mInstance;
    }

    //this method will save the device token to shared preferences
    public boolean saveDeviceToken(String token){
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(TAG_TOKEN, token);
        // apply() queues the disk write and returns at once, so the method cannot report a failed
        // write and always returns true.
        editor.apply();
        return true;
    }

    //this method will fetch the device token from shared preferences
    public String getDeviceToken(){
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        // Returns null when no token has been saved yet.
        return sharedPreferences.getString(TAG_TOKEN, null);
    }

}
