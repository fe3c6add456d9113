package com.telrolio.widget;

/**
 * Automatically generated file. DO NOT MODIFY
 *
 * This class contains configuration properties from the build that will help identify the build itself and its
 * particular configuration. It can be used, e.g., to control behavior that should only run on a particular channel
 * of builds.
 */
public final class BuildConfig {
    /** True if it is a debug build, that is if it's built using the "debug" build type. */
    public static final boolean DEBUG = false;
    /** The library package name. */
    public static final String LIBRARY_PACKAGE_NAME = "com.telrolio.widget";
    /** The build type the library was built with. */
    public static final String BUILD_TYPE = "release";
    /** The flavor the library was built with. */
    public static final String FLAVOR = "zh";
    /** The value of the 'channel' manifest placeholder. */
    public static final String CHANNEL = "ZH";
}
