package com.ixnotix.bluemicrophoneteacher;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.ixnotix.bluemicrophoneteacher";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 431;
  public static final String VERSION_NAME = "2.4.10";

  public static final String OAK = "YOUR_APP_KEY";

  public static final String UTSVersion = "38444231353544";
}
