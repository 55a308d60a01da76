// Stand-in for the Places SDK (not served on Maven Central; its autocomplete is an outside service):
// records that the app set it up, and the locale the autocomplete screen looks places up in.
package com.google.android.libraries.places.api;

import android.content.Context;

import java.util.Locale;

public final class Places {
    private static Locale locale;

    private Places() {
    }

    public static void initialize(Context context, String apiKey, Locale locale) {
        Places.locale = locale;
    }

    public static boolean isInitialized() {
        return locale != null;
    }

    public static Locale getLocale() {
        return locale;
    }
}
