/*
 * Fixed build constants for the gid module: debug off, release build type, no flavor, plus its
 * version code, version name and schema version.
 */
package com.renvozo.library.analytics.gid;

public final class GidBuildInfo {

    public static final boolean IS_DEBUG = false;
    public static final String PACKAGE_NAME = "com.renvozo.library.analytics.gid";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 393;
    public static final String VERSION_NAME = "3.9.3-beta-1";
    public static final int SCHEMA_VERSION = 1;

}
