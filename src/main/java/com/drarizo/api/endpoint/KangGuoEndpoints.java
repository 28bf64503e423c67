/*
 * Holds one relative route path under the /KangGuo prefix.
 */
package com.drarizo.api.endpoint;

public class KangGuoEndpoints {

    /**
     * 转让康果
     */
    public  final static String give = "/KangGuo/Give";
}
