/*
 * Holds the one relative route path under the /Bulletin prefix.
 */
package com.drarizo.api.endpoint;

public class BulletinEndpoints {

    public final static String getList = "/Bulletin/GetList";
}
