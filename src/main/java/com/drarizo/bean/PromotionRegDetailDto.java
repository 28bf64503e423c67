/*
 * One product line of a PromotionRegDto: quantity, product identity, PV, price, image and a short
 * IsCompose flag.
 */
package com.drarizo.bean;


public class PromotionRegDetailDto {

    public int QTY;
    public long ProductID;
    public String ProductName;
    public double PV;
    public short IsCompose;
    public String ProductNO;
    public String ImageUrl;
    public double Price;
}
