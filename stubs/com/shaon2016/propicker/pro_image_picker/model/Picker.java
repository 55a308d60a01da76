package com.shaon2016.propicker.pro_image_picker.model;

import android.net.Uri;

import java.io.File;

/**
 * Stand-in for ProPicker's picked item, which is not served here; only the members the app calls.
 * The picked Uri and the copy of it in the app's cache.
 */
public class Picker {
    private final String name;
    private final Uri uri;
    private final File file;

    public Picker(String name, Uri uri, File file) {
        this.name = name;
        this.uri = uri;
        this.file = file;
    }

    public String getName() { return name; }
    public Uri getUri() { return uri; }
    public File getFile() { return file; }
}
