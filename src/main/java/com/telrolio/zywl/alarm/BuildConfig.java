package com.telrolio.zywl.alarm;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.telrolio.zywl.cnbitekeeper";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "zh";
  public static final int VERSION_CODE = 3110;
  public static final String VERSION_NAME = "3.1.1";
  public static final String CHANNEL = "ZH";
}
