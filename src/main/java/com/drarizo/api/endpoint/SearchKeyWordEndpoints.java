/*
 * Holds the single relative route path under the /SearchKeyWord prefix.
 */
package com.drarizo.api.endpoint;

public class SearchKeyWordEndpoints {

    public final static String getList = "/SearchKeyWord/GetList";
}
