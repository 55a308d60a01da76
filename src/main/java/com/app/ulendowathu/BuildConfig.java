package com.app.ulendowathu;

public final class BuildConfig {
    public static final String APPLICATION_ID = "com.app.ulendowathu";
    public static final String BUILD_TYPE = "release1";
    public static final boolean DEBUG = false;
    public static final int VERSION_CODE = 4;
    public static final String VERSION_NAME = "1.0.1";
}
