/*
 * Holds one route path under /MobilePersonFruitDetail, the same prefix FruitDetailEndpoints uses.
 */
package com.drarizo.api.endpoint;

public class FruitPickEndpoints {

    public final static String pickFruit = "/MobilePersonFruitDetail/PickFruit";
}
