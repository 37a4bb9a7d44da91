package com.britevo.april;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.britevo.april";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 275;
  public static final String VERSION_NAME = "2.103.1";
}
