/*
 * One product line of a return request: the return it belongs to, the product's ID, number, name
 * and image, and a quantity with its price and PV.
 */
package com.drarizo.bean;

public class OrderReturnDetaiDto {

    /**
     * DetailID : 1
     * OrderReturnID : 2
     * ProductID : 3
     * ProductNO : 4
     * ProductName : 5
     * ImageUrl : 6
     * QTY : 1
     * Price : 0.09
     * PV : 0.1
     */

    public long DetailID;
    public long OrderReturnID;
    public long ProductID;
    public String ProductNO;
    public String ProductName;
    public String ImageUrl;
    public int QTY;
    public double Price;
    public double PV;
}
