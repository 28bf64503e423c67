/*
 * One product line of a mall order. ProductID and OrderID are strings, and IsGift is an int flag.
 */
package com.drarizo.bean;

public class PageMallOrderDetailDto {
    public String ProductID;
    public String OrderID;
    public String ProductNO;
    public String ProductName;
    public double Price;
    public int QTY;
    public int IsGift;
    public double PV;
    public String ImageUrl;
}
