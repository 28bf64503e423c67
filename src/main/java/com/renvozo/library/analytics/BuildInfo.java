package com.renvozo.library.analytics;

/**
 * Build constants of the library.
 *
 */
public final class BuildInfo {

    /**
     * The package name.
     */
    public static final String PACKAGE_NAME="com.renvozo.library.analytics";

    /**
     * The build type.
     */
    public static final String BUILD_TYPE="release";

    /**
     * The build flavor.
     */
    public static final String BUILD_FLAVOR="";

    /**
     * The version code.
     */
    public static final int VERSION_CODE=393;

    /**
     * Human-readable version name.
     */
    public static final String VERSION_NAME="3.9.3-beta-1";

    /**
     * Whether in debug mode.
     */
    public static final boolean IS_DEBUG=false;

}
