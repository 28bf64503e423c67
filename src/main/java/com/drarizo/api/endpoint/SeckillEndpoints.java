/*
 * Holds the one relative route path under the /Seckill prefix.
 */
package com.drarizo.api.endpoint;

public class SeckillEndpoints {

    public final static String getHomeSeckillDetail = "/Seckill/GetHomeSeckillDetail";
}
