/*
 * Stores the signed-in user's fields and the account type as separate keys in one private
 * SharedPreferences file, which prefs() fetches afresh on each call. saveUser writes every user
 * field, isLoggedIn tests only for the id key, and getUser rebuilds a User from whatever keys
 * exist. logoutUser empties the whole file. Writes use apply, so they return before reaching disk,
 * but later reads in the same process already see them.
 */
package com.app.ulendowathu.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.app.ulendowathu.models.User;

/**
 * Keeps the signed-in user and the chosen account type ("driver" or "passenger") in a private
 * preferences file. Logging out removes both.
 */
public class SharedPrefManager {

    private static final String SHARED_PREF_NAME = "UlendoSharedPref";
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_FIRSTNAME = "firstname";
    private static final String KEY_LASTNAME = "lastname";
    private static final String KEY_EMAIL = "email";
    private static final String KEY_PHONE = "phone";
    private static final String KEY_PHOTO = "photo";
    private static final String KEY_ACCOUNT_TYPE = "account_type";
    /**
     * Set by getInstance. The public constructor can still make separate instances, but they all
     * read the same file because they use the same name.
     */
    private static SharedPrefManager mInstance;
    private final Context mCtx;

    public SharedPrefManager(Context context) {
        // The application context is kept instead of the caller's, so the singleton does not hold
        // on to an activity.
        mCtx = context.getApplicationContext();
    }

    /**
     * Synchronized so two threads calling first at once cannot create two instances; once one
     * exists, the context argument is ignored.
     */
    public static synchronized SharedPrefManager getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new SharedPrefManager(context);
        }
        return mInstance;
    }

    private SharedPreferences prefs() {
        return mCtx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
    }

    public void saveUser(User user) {
        // All six fields go through one editor and are committed together; a null string removes
        // its key, and getUser then reads null for it.
        prefs().edit()
                .putInt(KEY_USER_ID, user.getUser_id())
                .putString(KEY_FIRSTNAME, user.getFirstname())
                .putString(KEY_LASTNAME, user.getLastname())
                .putString(KEY_EMAIL, user.getEmail())
                .putString(KEY_PHONE, user.getPhone())
                .putString(KEY_PHOTO, user.getPhoto())
                .apply();
    }

    public boolean isLoggedIn() {
        // Only the id key is tested; the names and other fields are not checked.
        return prefs().contains(KEY_USER_ID);
    }

    /**
     * Never null: when nobody is signed in the user has id -1 and no names.
     */
    public User getUser() {
        SharedPreferences sp = prefs();
        User user = new User();
        user.setUser_id(sp.getInt(KEY_USER_ID, -1));
        user.setFirstname(sp.getString(KEY_FIRSTNAME, null));
        user.setLastname(sp.getString(KEY_LASTNAME, null));
        user.setEmail(sp.getString(KEY_EMAIL, null));
        user.setPhone(sp.getString(KEY_PHONE, null));
        user.setPhoto(sp.getString(KEY_PHOTO, null));
        return user;
    }

    public void SaveAccountType(String accountType) {
        prefs().edit().putString(KEY_ACCOUNT_TYPE, accountType).apply();
    }

    /**
     * Null until an account type has been chosen.
     */
    public String getAccountType() {
        return prefs().getString(KEY_ACCOUNT_TYPE, null);
    }

    public void logoutUser() {
        // clear removes every key in the file, not just the ones this class names.
        prefs().edit().clear().apply();
    }
}
