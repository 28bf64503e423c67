/*
 * Holds one product of a gift package with its ID, name, image, number, price, PV and quantity.
 */
package com.drarizo.bean;

/***
 * 某个礼包详情的产品的model
 */
public class GiftProductDto {
    public long ProductID;
    public String ProductName;
    public String ImageUrl;
    public String ProductNO;
    public double Price;
    public double PV;
    public int QTY;  //products中商品的数量
}
