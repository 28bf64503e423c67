/*
 * Holds a count, PV, maximum count and price, all stored as strings.
 */
package com.drarizo.bean;

public class GiftDetail {
    public String  DataCount;
    public String  DataPV;
    public String  MaxDataCount;
    public String DataPrice;
}
