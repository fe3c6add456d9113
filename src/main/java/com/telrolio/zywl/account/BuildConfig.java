package com.telrolio.zywl.account;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String LIBRARY_PACKAGE_NAME = "com.telrolio.zywl.account";

  public static final String BUILD_TYPE = "release";

  public static final String FLAVOR = "zh";

  public static final String CHANNEL = "ZH";
}
