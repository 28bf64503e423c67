package com.renvozo.library.gdprsdk;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.renvozo.library.gdprsdk";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 11000;
  public static final String VERSION_NAME = "1.2.0";
}
