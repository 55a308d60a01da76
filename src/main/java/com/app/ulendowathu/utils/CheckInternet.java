package com.app.ulendowathu.utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

/**
 * Tells whether the device has a network connection, and tells the user when it has none.
 */
public class CheckInternet {

    public CheckInternet(Context context) {
    }

    public boolean isInternetConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager == null ? null : connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * A dialog needs an Activity; with any other context (some callers pass the application
     * context) a toast says the same.
     */
    public void showInternetDialog(Context context) {
        String message = "You are offline. Check your internet connection and try again.";
        if (context instanceof Activity) {
            new AlertDialog.Builder(context)
                    .setTitle("No internet connection")
                    .setMessage(message)
                    .setPositiveButton("OK", (dialog, which) -> dialog.dismiss())
                    .show();
        } else {
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
        }
    }
}
