/*
 * Holds the single relative route path under the /Wx prefix.
 */
package com.drarizo.api.endpoint;

public class WxEndpoints {
    public final static String getByOpenID = "/Wx/GetByOpenID";
}
