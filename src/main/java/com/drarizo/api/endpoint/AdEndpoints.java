/*
 * Holds the two relative route paths under the /Ad prefix as string constants.
 */
package com.drarizo.api.endpoint;

public class AdEndpoints {

    public final static String getList = "/Ad/GetList";

    public final static String getListByType = "/Ad/GetListByType";
}
