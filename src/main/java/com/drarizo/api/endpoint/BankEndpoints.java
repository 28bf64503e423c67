/*
 * Holds two relative route paths, both beginning with the /Bank prefix.
 */
package com.drarizo.api.endpoint;

public class BankEndpoints {

    public final static String getListByEnabled = "/Bank/GetListByEnabled";

    public final static String getAccountNOCheck="/Bank/GetAccountNOCheck";
}
