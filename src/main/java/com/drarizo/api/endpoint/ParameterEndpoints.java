/*
 * Holds two GetPValue routes, one under /Parameter and one under /BonusParameter.
 */
package com.drarizo.api.endpoint;

public class ParameterEndpoints {

    public final static String getPValue = "/Parameter/GetPValue";

    public final static String getBonusPValue = "/BonusParameter/GetPValue";


}
