package com.shivtechs.maplocationpicker;

/**
 * Stand-in for the LocationPicker library's constants, which are not served here; only the members
 * the app calls. apiKey is kept as a setting.
 */
public class MapUtility {
    public static final String ADDRESS = "address";
    public static final String LATITUDE = "latitude";
    public static final String LONGITUDE = "longitude";
    public static String apiKey;
}
