package com.jaltelix.plugin;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("false");
    public static final String APPLICATION_ID = "com.jaltelix.plugin";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "limited";
    public static final int VERSION_CODE = 28;
    public static final String VERSION_NAME = "1.0";
    public static final String VERSION_FULL = "1.0.28";

    public static final boolean IS_DEBUG = false;
}
