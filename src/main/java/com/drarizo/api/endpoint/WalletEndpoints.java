/*
 * Holds three route paths under the /Wallet prefix as compile-time string constants.
 */
package com.drarizo.api.endpoint;

public class WalletEndpoints {

    public final static String getByAccountType = "/Wallet/GetByAccountType";


    public final static String transKangGuoCloudHealth = "/Wallet/TransKangGuoCloudHealth";

    public final static String getIntegral="/Wallet/GetIntegral";


}
