/*
 * Holds one route path, whose prefix is /MobilePersonFruitDetail.
 */
package com.drarizo.api.endpoint;

public class FruitDetailEndpoints {

    public final static String getFruitDetailList = "/MobilePersonFruitDetail/GetFruitDetailList";
}
