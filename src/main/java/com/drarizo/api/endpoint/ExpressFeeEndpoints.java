/*
 * Holds two /ExpressFee route paths; getCostNew sits beside getCost as a separate route.
 */
package com.drarizo.api.endpoint;

public class ExpressFeeEndpoints {

    public final static String getCost = "/ExpressFee/GetCost";
    public final static String getCostNew = "/ExpressFee/GetCostNew";
}
