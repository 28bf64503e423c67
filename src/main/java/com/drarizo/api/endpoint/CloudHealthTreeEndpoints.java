/*
 * Holds one relative route path under the /CloudHealthTree prefix.
 */
package com.drarizo.api.endpoint;

public class CloudHealthTreeEndpoints {

    public final static String getCloudHealthTreeList = "/CloudHealthTree/GetCloudHealthTreeList";
}
