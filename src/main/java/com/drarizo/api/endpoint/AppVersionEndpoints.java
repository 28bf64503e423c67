/*
 * Holds the single relative route path under the /AppVersion prefix.
 */
package com.drarizo.api.endpoint;

public class AppVersionEndpoints {

    public final static String get = "/AppVersion/Get";
}
