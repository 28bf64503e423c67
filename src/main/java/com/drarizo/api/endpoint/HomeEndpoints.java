/*
 * Holds the single relative route path under the /Home prefix.
 */
package com.drarizo.api.endpoint;

public class HomeEndpoints {

    public final static String upload = "/Home/Upload";

}
