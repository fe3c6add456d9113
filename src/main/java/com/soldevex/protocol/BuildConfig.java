package com.soldevex.protocol;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.soldevex.protocol";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "zh";
  public static final String CHANNEL = "ZH";
}
