/*
 * Holds the single relative route path under the /Express prefix.
 */
package com.drarizo.api.endpoint;

public class ExpressEndpoints {

    public final static String getList = "/Express/GetList";
}
