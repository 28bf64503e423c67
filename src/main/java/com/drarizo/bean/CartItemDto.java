/*
 * Holds one cart line: owner, product, quantity, selection flag and add type.
 */
package com.drarizo.bean;

/***
 * 购物车，从后台获取到的商品的model
 */
public class CartItemDto {
    public String UserID;
    public long ProductID;
    public int QTY;
    public short IsSelect;
    public short CartAddType;
}
