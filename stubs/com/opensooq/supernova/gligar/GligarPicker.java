package com.opensooq.supernova.gligar;

import android.app.Activity;
import android.content.Intent;

/**
 * Stand-in for the Gligar image picker, which is not served here; only the members the app calls.
 * show() starts GligarPickerActivity for the given request code; the caller's onActivityResult
 * then gets RESULT_OK with the String[] extra "images": paths of cache copies of the picked images.
 */
public class GligarPicker {
    private int limit = 1;
    private int requestCode;
    private Activity activity;

    public GligarPicker limit(int limit) { this.limit = limit; return this; }
    public GligarPicker requestCode(int requestCode) { this.requestCode = requestCode; return this; }
    public GligarPicker withActivity(Activity activity) { this.activity = activity; return this; }

    public void show() {
        activity.startActivityForResult(new Intent(activity, GligarPickerActivity.class)
                .putExtra(GligarPickerActivity.EXTRA_LIMIT, limit), requestCode);
    }
}
