package com.drarizo.api.endpoint;

public class LocationEndpoints {

    /**
     * Each value starts with a slash and has no host or query string.
     */
    public final static String getAll = "/Location/GetAll";

}
