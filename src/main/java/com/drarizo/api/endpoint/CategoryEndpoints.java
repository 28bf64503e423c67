/*
 * Holds two relative route paths under the /Category prefix, both ending in List.
 */
package com.drarizo.api.endpoint;

public class CategoryEndpoints {

    public final static String getEntityList = "/Category/GetEntityList";

    public final static String getShowInAppHomeList = "/Category/GetShowInAppHomeList";
}
