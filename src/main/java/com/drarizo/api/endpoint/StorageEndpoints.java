/*
 * Holds two relative route paths under the /Storage prefix as constants.
 */
package com.drarizo.api.endpoint;

public class StorageEndpoints {

    public final static String getListByEnabled = "/Storage/GetListByEnabled";

    public final static String get = "/Storage/Get";
}
