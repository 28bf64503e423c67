/*
 * Holds the one relative route path under the /HomePage prefix.
 */
package com.drarizo.api.endpoint;

public class HomePageEndpoints {


    public final static String getHomePageUrl ="/HomePage/GetHomePageUrl";


}
