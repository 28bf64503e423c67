/*
 * Holds the one relative route path under the /DeviceToken prefix.
 */
package com.drarizo.api.endpoint;

public class DeviceTokenEndpoints {

    public final static String insert = "/DeviceToken/Insert";
}
