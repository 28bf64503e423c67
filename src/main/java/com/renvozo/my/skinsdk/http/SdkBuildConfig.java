/*
 * Fixed build constants for this module: a non-debug release build of the license flavor, with its
 * version code and version name.
 */
package com.renvozo.my.skinsdk.http;

public final class SdkBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.renvozo.my.skinsdk.http";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "license";
  public static final int VERSION_CODE = 1110;
  public static final String VERSION_NAME = "1.1.1";
}
