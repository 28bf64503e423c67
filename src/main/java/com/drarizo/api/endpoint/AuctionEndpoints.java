/*
 * Holds one constant, a relative route path under the /Auction prefix.
 */
package com.drarizo.api.endpoint;

public class AuctionEndpoints {

    public final static String getHomeOneNotExpired = "/Auction/GetHomeOneNotExpired";
}
